/*
 * A ViewPager with one extra package-visible field, lastSelection, which the class never reads or
 * writes itself.
 */
package com.mivorio.dev811354.app1066923;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {
    View lastSelection;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
