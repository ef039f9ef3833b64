/*
 * Resolves the launcher activity through the package manager rather than naming a class, and
 * builds it with the MAIN intent. It then waits until every grid item is laid out and the last
 * thumbnail has loaded. Finally it prints the title and photo count and renders the decor view
 * into an ARGB_8888 bitmap, written out as PNG.
 */
package com.mivorio.dev811354.app1066923;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (not a test; run it with -Dtest=LaunchApp): launches the manifest's MAIN/LAUNCHER
 * activity under Robolectric, prints its title and how many photos its grid holds, and saves a
 * picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match is taken; with no launcher activity, get(0) throws.
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher), main).setup().get();
        GridView grid = activity.findViewById(R.id.recycler);
        // getChildCount equals getCount only once every item is on screen, and the last
        // thumbnail's null tag means its load has finished.
        Screens.settle(() -> grid.getChildCount() == grid.getCount()
                && grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail).getTag() == null);

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Photos in the grid: " + grid.getCount());
        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
