/*
 * Gives fixed answers about setting a wallpaper: the chooser is never preferred, and a missing
 * chooser handler is never reported. handleMissingChooser opens a chooser over
 * ACTION_SET_WALLPAPER with the app's title.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.Intent;

/** How the screens set a wallpaper where the "set as" chooser is not the way. */
final class WallpaperCompat {

    /** Read only below API 9: those platforms stream the wallpaper directly. */
    static boolean prefersChooser() {
        return false;
    }

    /** The screens' own fallback sets the wallpaper directly when no activity takes the chooser. */
    static boolean hasMissingChooserHandler() {
        return false;
    }

    /** Opens the system wallpaper picker. */
    static void handleMissingChooser(Activity activity) {
        // createChooser wraps the intent so that the user picks among the activities handling
        // ACTION_SET_WALLPAPER.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
