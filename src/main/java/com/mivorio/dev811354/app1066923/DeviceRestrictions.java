/*
 * Reports whether the wallpaper may not be changed, going only by the platform's monkey-test flag.
 */
package com.mivorio.dev811354.app1066923;

import android.app.ActivityManager;

/** Whether this device keeps the app from changing the wallpaper. */
final class DeviceRestrictions {

    /** Android's own wallpaper picker refuses to change the wallpaper while the user is a test monkey. */
    static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
