/*
 * Starts an activity behind the app's interstitial: the start is handed to the interstitial as its
 * action, and the ad is shown only when show reports that one is due.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    /** Starts the intent through the interstitial, which shows its ad when it has one. */
    static void launch(final Activity activity, final Intent intent) {
        InterstitialHelperBase interstitial = AdHelper.getInterstitial(activity);
        // Per AdsTest, with no ad the action runs inside show, and with an ad under ON_DISMISSED
        // it waits until the ad is dismissed.
        if (interstitial.show(() -> activity.startActivity(intent))) {
            interstitial.showAd(activity);
        }
    }
}
