package com.mivorio.dev811354.app1066923;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/** Serves the files of the app's files dir, read-only, as content://authority/name. */
public class FileProviderWrapper extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // Only the file's name goes into the URI, so the URI names a file directly inside the
        // files dir.
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    private File fileOf(Uri uri) {
        return new File(getContext().getFilesDir(), uri.getLastPathSegment());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored: the file always opens read-only, and a missing file
        // throws FileNotFoundException.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // The type is guessed from the extension: b.jpg gives image/jpeg, and an unknown extension
        // gives null.
        return URLConnection.guessContentTypeFromName(fileOf(uri).getName());
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, since each call resolves its file.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
