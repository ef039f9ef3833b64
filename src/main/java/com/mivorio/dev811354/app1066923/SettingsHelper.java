/*
 * Reads boolean user settings from the app's default shared preferences; a key that was never
 * written reads as false.
 */
package com.mivorio.dev811354.app1066923;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingsHelper {

    /** The boolean setting key from the default preferences, false when unset. */
    public boolean isEnabled(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
