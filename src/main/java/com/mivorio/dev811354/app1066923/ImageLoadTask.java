/*
 * ImageLoader.load starts this task with itself as the parameter. The background step decodes the
 * asset and stores it in that loader's cache, and the main-thread step hands it to the view.
 */
package com.mivorio.dev811354.app1066923;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and caches it. The view gets it only while its tag still
 * holds that path, and the tag is cleared then: a view rebound to another path keeps waiting.
 */
public class ImageLoadTask extends AsyncTask<ImageLoader, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(ImageLoader... loader) {
        // The asset is read through the view's context, and try-with-resources closes the stream
        // even when decoding fails.
        try (InputStream in = view.getContext().getAssets().open(path)) {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
            // The cache is filled before the result reaches the view, so a later load of this path
            // finds it even if this view has moved on.
            loader[0].cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing asset yields null, and onPostExecute then leaves the view alone.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // The tag is checked because the view may have been given another path since the task
        // started.
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as loaded, which the screen tests wait for.
            view.setTag(null);
        }
    }
}
