/*
 * Helpers for the screen tests. settle alternates short sleeps with idling the main looper, so
 * image decodes on background threads can post their results. The other helpers open the viewer at
 * an index, find the pager's visible page, and drive a context menu. They also read gallery assets
 * and compare a bitmap's centre pixel with a colour.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/** What the screen tests share: opening the viewer, waiting for image loads, menus, assets, colours. */
final class Screens {
    /**
     * Ends with a slash, so asset names append directly.
     */
    static final String FOLDER = "Gallery225566/gallery_1066923_811354_225566/";

    /** Runs the main looper until done holds, while the image loads finish on their thread. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; a condition still false then is left
        // for the test's assertions to catch.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs anything posted during the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the viewer, as the index does, at that index. */
    static ActivityController<Gallery225566_Content> openViewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery225566_Content.class)
                .putExtra("index_position", index);
        // setup runs the activity through create, start and resume, so its views exist when the
        // controller returns.
        return Robolectric.buildActivity(Gallery225566_Content.class, intent).setup();
    }

    /** The page that the pager shows now. */
    static View visiblePage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the scroll offset is the one in view; the other
            // pages sit at least a page width away.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Null when no page lines up with the scroll offset, as in mid-scroll.
        return null;
    }

    /** Long-presses the view and picks the item'th entry of the context menu that it opens. */
    static void chooseFromContextMenu(View view, int item) {
        view.performLongClick();
        // Idles so that the menu dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row's child view is passed, so item must be among the rows that the list has laid
        // out.
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bytes of an asset of the gallery. */
    static byte[] asset(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    /** Asserts that the view shows a bitmap of about that RGB colour (the JPEGs are lossy). */
    static void assertShows(int rgb, ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Checks blue, then green, then red, each within 4 of the expected byte: 0xEF9A9A expects
        // red 0xEF, green 0x9A and blue 0x9A.
        for (int shift = 0; shift < 24; shift += 8) {
            // The shifts stop at 16, so alpha is never compared.
            assertEquals(rgb >> shift & 0xFF, pixel >> shift & 0xFF, 4);
        }
    }
}
