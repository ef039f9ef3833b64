package ads;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad network's interstitial, with no network behind it: it loads at once, and
 * shows a plain dialog, reporting when it is shown and when it is dismissed.
 */
public class InterstitialAd {

    public interface Listener {
        void onShown();

        void onDismissed();
    }

    private final Listener listener;
    private boolean loaded;

    public InterstitialAd(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> listener.onDismissed());
        dialog.show();
        listener.onShown();
    }
}
