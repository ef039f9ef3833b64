/*
 * Finds the screen's category by probing numbered string-array resources in order until one is
 * missing.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Locale;

final class CategoryIdProvider {

    /** The NNN of the first R.array.activity_NNN_classes that names the screen's class, or -1. */
    static int getCategoryId(Activity activity) {
        Resources res = activity.getResources();
        // The search stops at the first missing number, so categories must be numbered without
        // gaps: with only activity_000 and activity_002 present, just 0 is checked.
        for (int category = 0; ; category++) {
            // Category 7 gives activity_007_classes; Locale.US keeps the digits ASCII.
            int id = res.getIdentifier(String.format(Locale.US, "activity_%03d_classes", category),
                    "array", activity.getPackageName());
            // getIdentifier returns 0 when no such resource exists.
            if (id == 0) {
                return -1;
            }
            if (Arrays.asList(res.getStringArray(id)).contains(activity.getClass().getName())) {
                return category;
            }
        }
    }
}
