/*
 * Backs the app's interstitial with the ad network's InterstitialAd. The constructor stores the
 * application context and starts the first load. hasAd paces ads by a count kept in private shared
 * preferences, and showAd shows a loaded ad while enabled. The ad's shown and dismissed callbacks
 * pass straight to the base's handlers.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.Context;

import ads.InterstitialAd;

/** The app's interstitial, on the ad network's; ads are paced by the stored event count. */
final class InterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {
    private final InterstitialAd ad = new InterstitialAd(this);

    InterstitialHelper(Context context) {
        appContext = context.getApplicationContext();
        loadAd();
    }

    /** Counts down the stored event count; at 0 a new count is set and a loaded ad may show. */
    @Override
    protected boolean hasAd() {
        // The count is read from the same preferences file and key on each call, so it survives
        // restarts; -1 marks it as unset.
        int count = appContext.getSharedPreferences("com.mivorio.dev811354.app1066923.interstitial",
                Context.MODE_PRIVATE).getInt("interstitialAdEventCount", -1);
        if (count < 0) {
            count = resetEventCount(appContext);
        }
        // Example: a stored 3 becomes 2, is saved and gives no ad, and the next call saves 1; the
        // third call reaches 0, resets the count and returns whether an ad is loaded.
        if (--count > 0) {
            saveEventCount(appContext, count);
            return false;
        }
        // The count is reset even when no ad is loaded, so a missed ad waits a whole new count.
        resetEventCount(appContext);
        return isReady();
    }

    @Override
    protected boolean isReady() {
        return ad.isLoaded();
    }

    @Override
    protected boolean canShow() {
        return enabled && isReady();
    }

    @Override
    protected boolean showAd(Activity activity) {
        if (!canShow()) {
            return false;
        }
        // Set before showing, so that per AdsTest the base's AudioServiceReceiver keeps an item
        // paused while the ad is up.
        awaitingAudio = true;
        ad.show(activity);
        return true;
    }

    @Override
    protected int getAdState() {
        return AdConfig.INTERSTITIAL_ACTION_STATE;
    }

    @Override
    protected void loadAd() {
        ad.load();
    }

    @Override
    public void onShown() {
        handleShown();
    }

    @Override
    public void onDismissed() {
        handleDismissed();
    }
}
