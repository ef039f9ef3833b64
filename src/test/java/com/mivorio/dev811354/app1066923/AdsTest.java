/*
 * Robolectric tests of the ad flow. They check that the viewer holds one banner and the index
 * none, and that the stored event count makes the third tap show the interstitial first and open
 * the viewer only on dismiss. They also check that the base's show runs its action once at the
 * moment each ad state names. Finally, the audio receiver must keep a paused item only while one
 * is awaited.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ads.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void viewerHoldsTheBannerAndIndexNone() {
        LinearLayout viewerAds = Screens.openViewer(0).get().findViewById(R.id.contentAdLayout);
        LinearLayout indexAds = Robolectric.setupActivity(Gallery225566.class).findViewById(R.id.contentAdLayout);

        assertEquals(1, viewerAds.getChildCount());
        assertTrue(viewerAds.getChildAt(0) instanceof BannerAdView);
        assertEquals(0, indexAds.getChildCount());
    }

    @Test
    public void eachTapOpensTheViewerOnceAndWhenTheCountRunsOutTheAdShowsFirst() throws Exception {
        Gallery225566 index = Robolectric.setupActivity(Gallery225566.class);
        GridView grid = index.findViewById(R.id.recycler);
        // Waits until the grid has laid out its four tiles, so there is a child to click.
        Screens.settle(() -> grid.getChildCount() == 4);
        ShadowActivity screen = shadowOf(index);
        // With a stored count of 3, taps one and two count down to 2 and 1 and open the viewer
        // directly; tap three reaches 0 and shows the ad.
        InterstitialHelperBase.saveEventCount(index, 3);

        for (int tap = 0; tap < 2; tap++) {
            grid.getChildAt(0).performClick();
            assertNotNull(screen.getNextStartedActivity());
            // Exactly one start per tap: a second read finds nothing.
            assertNull(screen.getNextStartedActivity());
        }

        // Cleared, so that the assertion below proves that showing the ad set it.
        InterstitialHelperBase.awaitingAudio = false;
        grid.getChildAt(0).performClick();
        // The test takes the latest dialog to be the shown interstitial.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(InterstitialHelperBase.awaitingAudio);
        // Nothing has started yet, because ON_DISMISSED holds the start until the ad closes.
        assertNull(screen.getNextStartedActivity());

        ad.dismiss();
        // Runs the work that dismissing queued on the main looper, which includes the held start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getNextStartedActivity());
        assertNull(screen.getNextStartedActivity());
    }

    /** An interstitial whose ad state and whether it has an ad the test sets. */
    private static final class Interstitial extends InterstitialHelperBase {
        /**
         * One of the AdState codes.
         */
        final int state;
        final boolean ad;

        Interstitial(int state, boolean ad) {
            this.state = state;
            this.ad = ad;
        }

        /**
         * Only hasAd varies, and showing always succeeds, so the cases differ only by state and
         * ad.
         */
        @Override protected boolean hasAd() { return ad; }
        @Override protected boolean isReady() { return true; }
        @Override protected boolean canShow() { return true; }
        @Override protected boolean showAd(Activity activity) { return true; }
        @Override protected int getAdState() { return state; }
        @Override protected void loadAd() { }
    }

    @Test
    public void showRunsTheActionOnceAtTheMomentTheStateNames() {
        // {state, has an ad, the moment the action runs: 0 at show, 1 on shown, 2 on dismissed}
        int[][] cases = {
                {AdState.BEFORE_SHOW, 1, 0}, {AdState.AFTER_SHOW, 1, 0}, {AdState.ON_SHOWN, 1, 1},
                {AdState.ON_DISMISSED, 1, 2}, {AdState.ON_DISMISSED, 0, 0}};
        for (int[] c : cases) {
            Interstitial interstitial = new Interstitial(c[0], c[1] == 1);
            // runs counts the action's calls at each moment; moment is an array so that the lambda
            // reads its current value.
            int[] runs = new int[3];
            int[] moment = {0};

            // show's result follows whether the test interstitial has an ad.
            assertEquals(c[1] == 1, interstitial.show(() -> runs[moment[0]]++));
            moment[0] = 1;
            interstitial.handleShown();
            moment[0] = 2;
            // The moment is advanced before each callback, so an action run inside a callback is
            // counted at that moment.
            interstitial.handleDismissed();

            int[] expected = new int[3];
            // Example: {ON_SHOWN, 1, 1} expects runs of {0, 1, 0}; the last case shows that
            // without an ad the action runs at show, even under ON_DISMISSED.
            expected[c[2]] = 1;
            assertArrayEquals("state " + c[0] + ", ad " + c[1], expected, runs);
        }
    }

    @Test
    public void audioReceiverStoresThePausedItemOnlyWhileAwaited() {
        // The code hides the action and extra names; the broadcast carries what it reads.
        Intent paused = new Intent("").putExtra("", AudioStates.PlaybackState.Paused.name());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        // A known item in place lets the test see whether the receiver replaced it.
        InterstitialHelperBase.pendingAudioItem = earlier;

        InterstitialHelperBase.awaitingAudio = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // Not awaited, so the item stays as it was.
        assertSame(earlier, InterstitialHelperBase.pendingAudioItem);

        InterstitialHelperBase.awaitingAudio = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNotSame(earlier, InterstitialHelperBase.pendingAudioItem);
        // Awaited: the receiver stores a new item and clears the flag, so a later pause is not
        // stored.
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }
}
