/*
 * Drives the full-screen viewer in Robolectric's native graphics mode, so the colour a photo view
 * draws can be checked. assertShowsPhoto checks the visible page's title, caption and colour once
 * its photo's tag is null. drag feeds one down, two moves and an up straight into a view, then
 * drains the main looper so that work the gesture posted has run. The tests cover opening at an
 * index position, paging by drag, and captions staying hidden across recreation.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    private static void assertShowsPhoto(PhotoViewPager pager, String title, String caption, int rgb)
            throws InterruptedException {
        View page = Screens.visiblePage(pager);
        ImageView photo = page.findViewById(R.id.photo);
        Screens.settle(() -> photo.getTag() == null);
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        Screens.assertShows(rgb, photo);
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Every event uses the vertical middle, so only the change in x matters to the pager.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtIndexPositionAndDragLeftShowsNextPhoto() throws Exception {
        PhotoViewPager pager = Screens.openViewer(2).get().findViewById(R.id.pager);
        assertShowsPhoto(pager, "Blue", "A blue wallpaper", 0x1565C0);

        // Dragging from 0.8 to 0.1 of the width moves the scroll about 0.7 of a page past item 2,
        // and on release about 2.7 rounds to item 3.
        drag(pager, pager.getWidth() * 0.8f, pager.getWidth() * 0.1f);

        assertEquals(3, pager.getCurrentItem());
        assertShowsPhoto(pager, "Gold", "A gold wallpaper", 0xF9A825);
    }

    @Test
    public void captionsItemHidesCaptionsOfLivePagesAcrossRecreation() {
        ActivityController<Gallery225566_Content> controller = Screens.openViewer(2);
        PhotoViewPager pager = controller.get().findViewById(R.id.pager);
        // The loop below would pass on an empty pager, so the three live pages, 1, 2 and 3 around
        // item 2, are counted first.
        assertEquals(3, pager.getChildCount());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, pager.getChildAt(i).findViewById(R.id.caption_panel).getVisibility());
        }

        // recreate() builds a new activity with new views, so the pager is looked up again instead
        // of reusing the old reference.
        pager = controller.recreate().get().findViewById(R.id.pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(View.INVISIBLE, pager.getChildAt(i).findViewById(R.id.caption_panel).getVisibility());
        }
    }
}
