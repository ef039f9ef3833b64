/*
 * Checks the two share paths: a long press on the index grid and the viewer's share menu item must
 * each start an ACTION_CHOOSER wrapping an ACTION_SEND whose EXTRA_STREAM opens, through the
 * activity's content resolver, to exactly the bytes of the chosen asset. assertSharesAsset makes
 * that shared check and returns the stream URI, so each test can then assert the MIME type the
 * resolver reports or the authority the URI names. The last test breaks the files directory and
 * expects no activity to start at all.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The screen started a chooser whose ACTION_SEND stream opens to exactly the asset's bytes. */
    private static Uri assertSharesAsset(Activity screen, String asset) throws Exception {
        // getNextStartedActivity takes the next intent this activity started, so the check assumes
        // the chooser was the first one started in the test.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Screens.asset(asset), in.readAllBytes());
        }
        return stream;
    }

    @Test
    public void indexLongPressShareStreamsTheAssetThroughFileAssetProvider() throws Exception {
        Gallery225566 index = Robolectric.setupActivity(Gallery225566.class);
        GridView grid = index.findViewById(R.id.recycler);
        Screens.settle(() -> grid.getChildCount() == 4);

        // Context menu item 1 on the third cell, position 2; the asset check below expects
        // wallpaper_3.jpg for that cell.
        Screens.chooseFromContextMenu(grid.getChildAt(2), 1);

        Uri stream = assertSharesAsset(index, "wallpaper_3.jpg");
        assertEquals("image/jpeg", index.getContentResolver().getType(stream));
    }

    @Test
    public void viewerOptionsShareStreamsACopyThroughFileProviderWrapper() throws Exception {
        Gallery225566_Content viewer = Screens.openViewer(1).get();

        shadowOf(viewer).clickMenuItem(R.id.share);

        Uri stream = assertSharesAsset(viewer, "wallpaper_2.jpg");
        assertEquals(viewer.getPackageName() + ".provider", stream.getAuthority());
        assertEquals("image/jpeg", viewer.getContentResolver().getType(stream));
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        Gallery225566_Content viewer = Screens.openViewer(1).get();
        File filesDir = viewer.getFilesDir();
        // The directory is emptied first because File.delete fails on a directory that still holds
        // files.
        for (File f : filesDir.listFiles()) f.delete();
        filesDir.delete();
        filesDir.createNewFile(); // a plain file where the copy's folder should be

        shadowOf(viewer).clickMenuItem(R.id.share);

        // Null means the share attempt started neither the chooser nor any other activity.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
