/*
 * Base for interstitial ad helpers. Subclasses report whether an ad exists, its state and how to
 * show it, and show() stores an action to run once the ad flow allows. The action runs when the
 * state is BEFORE_SHOW, when there is no ad, or when the state is AFTER_SHOW; otherwise
 * handleShown or handleDismissed runs it when the matching state is reported. Nulling after the
 * run keeps it to a single run per stored action. A random event count is also kept in shared
 * preferences.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialHelperBase {

    /**
     * When a Paused state arrives while awaitingAudio is set, it stores the item carried by the
     * intent and clears the flag, so only the first such broadcast after arming is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver{
        public void onReceive(Context context, Intent intent){
            if (intent == null) return;

            if ("".equals(intent.getAction())) {
                AudioStates.PlaybackState state = AudioStates.PlaybackState.valueOf(intent.getStringExtra(""));
                switch (state)
                {
                    case Paused:
                        if (awaitingAudio) {
                            pendingAudioItem = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
	    }
    }

	static boolean awaitingAudio = false;
	static AudioItem pendingAudioItem = null;

    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioServiceReceiver audioReceiver;
    boolean enabled = true;

    private Runnable pendingAction;

    /**
     * nextInt(3) gives 0 to 2, so the saved and returned count is 2, 3 or 4.
     */
    static int resetEventCount(Context context) {
        Random r = new Random();
        int result = r.nextInt(3) + 2;
        saveEventCount(context, result);
        return result;
    }

    static void saveEventCount(Context context, int eventCount) {
		SharedPreferences settings = context.getSharedPreferences("com.mivorio.dev811354.app1066923.interstitial",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("interstitialAdEventCount", eventCount);
		// apply writes the preference in the background without blocking the caller.
		editor.apply();
	}

    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            pendingAction.run();
            // Cleared after running so later calls cannot run the same action again.
            pendingAction = null;
        }
    }

	protected abstract boolean hasAd();
	protected abstract boolean isReady();
	protected abstract boolean canShow();

	protected abstract boolean showAd(Activity activity);

	protected void onHide() {
		// Default does nothing
	}

	public final boolean show(Runnable action) {
        pendingAction = action;

		if (getAdState() == AdState.BEFORE_SHOW) {
		    runPendingAction();
		    AdHelper.onInterstitialDone();
	    }
		boolean hasAd = hasAd();
		if (!hasAd || getAdState() == AdState.AFTER_SHOW) {
		    runPendingAction();
		    AdHelper.onInterstitialDone();
	    }

		// Reports whether an ad exists, not whether it was actually displayed.
		return hasAd;
	}

	protected abstract int getAdState();

	protected final void handleShown() {
		if (getAdState() == AdState.ON_SHOWN) {
            runPendingAction();
	    }
		AdHelper.onInterstitialDone();
	}

	protected final void handleDismissed() {
		if (getAdState() == AdState.ON_DISMISSED) {
            runPendingAction();
	    }
		AdHelper.onInterstitialDone();
	}

    protected abstract void loadAd();
}
