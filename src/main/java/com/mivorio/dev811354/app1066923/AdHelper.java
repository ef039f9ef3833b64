/*
 * Holds the one interstitial helper for the process and places banners. ActivityLauncher fetches
 * the helper on each launch, and onInterstitialDone asks it to load the next ad.
 */
package com.mivorio.dev811354.app1066923;

import android.content.Context;
import android.widget.LinearLayout;

import ads.BannerAdView;

final class AdHelper {
    private static InterstitialHelperBase interstitial;

    /** The app's one interstitial helper, made anew for a new application. */
    static InterstitialHelperBase getInterstitial(Context context) {
        // The application context is compared by identity with the one stored in the base, so a
        // different application gets a new helper, and its constructor starts loading.
        if (interstitial == null || InterstitialHelperBase.appContext != context.getApplicationContext()) {
            interstitial = new InterstitialHelper(context);
        }
        return interstitial;
    }

    /** Puts a banner into the layout of a screen that shows ads. */
    static void loadBannerAd(MivorioActivity activity, LinearLayout layout, AdConfig.AdPlacement placement) {
        // A null layout or a screen whose showsAds is false gets no banner.
        if (layout != null && activity.showsAds()) {
            layout.addView(new BannerAdView(activity));
        }
    }

    /** Loads the next interstitial. */
    static void onInterstitialDone() {
        if (interstitial != null) {
            interstitial.loadAd();
        }
    }
}
