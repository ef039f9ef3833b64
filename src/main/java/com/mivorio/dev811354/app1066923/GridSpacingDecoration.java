/*
 * Spaces the tiles of a RecyclerView by a fixed margin, converted once from dp to pixels.
 */
package com.mivorio.dev811354.app1066923;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Offsets each tile by the given dp on every side. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, int dp) {
        // Converted at the context's density and rounded: 4 dp at density 2.0 gives 8 px.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets the full margin, so two neighbouring tiles sit twice the spacing apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
