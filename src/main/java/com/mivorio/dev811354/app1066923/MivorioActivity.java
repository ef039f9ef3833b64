/*
 * The base of the app's screens. Subclasses call setUpScreen, which applies the theme, sets the
 * content layout and then the title. The abstract members give each screen its class names, screen
 * name, title, setting and layout.
 */
package com.mivorio.dev811354.app1066923;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

/** The base of the app's screens: theme, content layout, title and banner. */
public abstract class MivorioActivity extends FragmentActivity {

    protected void setUpScreen() {
        // The theme must be set before setContentLayout inflates views, or they would be built
        // with the previous theme.
        setTheme(getThemeStyle());
        setContentLayout();
        setTitle(getTitleText());
    }

    /** The app ships no background image, so screens start from the unpinned style without one. */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Empties the banner layout, so that a reload does not stack banners. */
    public void loadBanner() {
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // Screens without the layout are skipped.
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    /**
     * AdHelper.loadBannerAd adds a banner only while this is true; a subclass can return false to
     * keep banners off its screen.
     */
    protected boolean showsAds() {
        return true;
    }

    public abstract String[] getClassNames();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean isSettingEnabled();

    protected abstract void setContentLayout();
}
