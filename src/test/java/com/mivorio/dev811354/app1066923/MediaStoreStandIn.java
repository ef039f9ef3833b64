/*
 * Records inserted _data paths in a list and answers queries for one path with the matching rows,
 * each id being its list position plus one.
 */
package com.mivorio.dev811354.app1066923;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: Android's media provider as a target-28 app sees it, rows of _id and _data,
 * queried by _data ("_data=?"). Robolectric's own refuses any _data in an insert, as Android does
 * only for apps that target 29 or later. Tests register it for MediaStore.AUTHORITY.
 */
public class MediaStoreStandIn extends ContentProvider {
    private final List<String> paths = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the caller's projection; RowBuilder.add drops _id or _data when the
        // projection lacks them.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < paths.size(); i++) {
            // Only selectionArgs[0] is read, and the selection text is not parsed; a path inserted
            // twice gives two rows.
            if (paths.get(i).equals(selectionArgs[0])) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add("_id", i + 1);
                row.add("_data", paths.get(i));
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        // The id is the new list size: the first insert gives uri/1, the same _id that query
        // returns for that path.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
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
