package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity, on the framework's Activity. */
public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Builds a new wrapper on every call, unlike the support library, which keeps one manager
        // per activity.
        return new FragmentManager(getFragmentManager());
    }
}
