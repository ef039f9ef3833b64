/*
 * Only tests that list this class in their @Config shadows get it, and they read back what the app
 * set through the static wallpaper field.
 */
package com.mivorio.dev811354.app1066923;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host stand-in for the device's wallpaper service: keeps the bytes that setStream is given and,
 * as the device does, broadcasts ACTION_WALLPAPER_CHANGED. Robolectric 4.18.1's own shadow of
 * WallpaperManager fails to load on SDK 35 (no android.app.wallpaper.WallpaperDescription).
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceStandIn {
    static byte[] wallpaper;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // Hands back a new manager on every call; the shadowed setStream keeps nothing on the
        // instance.
        return Shadow.newInstanceOf(WallpaperManager.class);
    }

    @Implementation
    protected int setStream(InputStream data) throws IOException {
        // readAllBytes reads to the end of the stream but leaves closing it to the caller.
        wallpaper = data.readAllBytes();
        // Sent only after the bytes are stored, so a receiver of the broadcast already finds the
        // new value in the field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        return 1;
    }
}
