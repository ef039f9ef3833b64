/*
 * Robolectric tests of the gallery index under native graphics. They check its title and one tile
 * per thumbnail, each decoded to its expected colour, and that a tap opens the viewer at that
 * tile's index.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexScreenTest {
    /**
     * The RGB each thumbnail shows at its centre, in grid order; Screens.assertShows allows a
     * small difference per channel.
     */
    private static final int[] THUMBNAIL_COLORS = {0xEF9A9A, 0xA5D6A7, 0x90CAF9, 0xFFE082};

    @Test
    public void showsTitleAndOneTilePerThumbnail() throws Exception {
        Gallery225566 index = Robolectric.setupActivity(Gallery225566.class);
        GridView grid = index.findViewById(R.id.recycler);
        // Waits for four tiles and for the last thumbnail's load to clear its tag.
        Screens.settle(() -> grid.getChildCount() == 4
                && ((ImageView) grid.getChildAt(3).findViewById(R.id.thumbnail)).getTag() == null);

        assertEquals("Merry Christmas Wallpaper", index.getTitle().toString());
        // The tile count must equal the length of the index file list in the resources.
        assertEquals(index.getResources().getStringArray(R.array.Gallery225566_photo_index_files).length, grid.getChildCount());
        for (int k = 0; k < 4; k++) {
            ImageView thumbnail = grid.getChildAt(k).findViewById(R.id.thumbnail);
            // A null tag means the load finished and set the image.
            assertNull(thumbnail.getTag());
            Screens.assertShows(THUMBNAIL_COLORS[k], thumbnail);
        }
    }

    @Test
    public void tapOnTileOpensViewerAtThatIndex() throws Exception {
        Gallery225566 index = Robolectric.setupActivity(Gallery225566.class);
        GridView grid = index.findViewById(R.id.recycler);
        Screens.settle(() -> grid.getChildCount() == 4);

        grid.getChildAt(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery225566_Content.class.getName(), started.getComponent().getClassName());
        // index_position carries the tapped tile, here 2; the default of -1 would show it was
        // missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }
}
