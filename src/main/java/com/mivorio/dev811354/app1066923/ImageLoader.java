/*
 * A process-wide LruCache of decoded asset drawables, sized in kilobytes. PhotoViewerFragment asks
 * load for a path and either gets the cached drawable at once or leaves an ImageLoadTask to fill
 * the cache and the view later.
 */
package com.mivorio.dev811354.app1066923;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's one cache of decoded assets, keyed by asset path. */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * Package-visible so that ImageLoadTask can store its result; entries are counted in
     * kilobytes.
     */
    final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Measured in kilobytes to match the limit: a 512x512 ARGB_8888 bitmap is
                // 1,048,576 bytes, so it counts as 1024.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /** One loader per app, holding an eighth of the app's memory class. */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes: 64 MB gives 64 * 1024 / 8 = 8192 KB.
            instance = new ImageLoader(am.getMemoryClass() * 1024 / 8);
        }
        return instance;
    }

    /** The cached drawable of the path; else starts the task, which sets it later, and returns null. */
    public BitmapDrawable load(String path, ImageLoadTask task) {
        BitmapDrawable cached = cache.get(path);
        if (cached == null) {
            // An AsyncTask runs only once, so every call brings a new task; a miss for a path that
            // is already loading starts a second decode.
            task.execute(this);
        }
        return cached;
    }
}
