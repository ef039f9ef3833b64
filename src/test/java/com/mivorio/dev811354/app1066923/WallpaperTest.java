/*
 * Exercises "set as wallpaper" from the index grid's long-press menu and from the viewer's options
 * and photo menus, with this file's WallpaperManager shadow installed and a MediaStore provider
 * registered before each test. With storage permission granted, each path is expected to copy the
 * asset into a folder under public Pictures and start an ACTION_CHOOSER around ACTION_ATTACH_DATA
 * whose data is a MediaStore row; when no activity can take the chooser, the asset is expected to
 * go straight to the wallpaper manager. The last two tests cover asking for permission with
 * request code 2 and the rationale dialog's buttons.
 */
package com.mivorio.dev811354.app1066923;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperServiceStandIn.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void registerMediaStore() {
        // Runs before every test so the app's MediaStore inserts reach MediaStoreStandIn; the
        // chooser's data URI is then checked against this same authority.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private static void grantStorage() {
        // Granted on the application, so it also covers an activity that is already open, as the
        // permission test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static GridView openIndex() throws InterruptedException {
        GridView grid = Robolectric.setupActivity(Gallery225566.class).findViewById(R.id.recycler);
        // The index shows four items, so settling on four children makes cells 0 to 3 available to
        // getChildAt.
        Screens.settle(() -> grid.getChildCount() == 4);
        return grid;
    }

    /** The screen started the "set as" chooser for a MediaStore row, and the copy holds the asset. */
    private static void assertChooserAttaches(Activity screen, String copy, String asset) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.AUTHORITY, attach.getData().getAuthority());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Merry Christmas Wallpaper");
        assertArrayEquals(Screens.asset(asset), Files.readAllBytes(new File(folder, copy).toPath()));
    }

    @Test
    public void indexLongPressItemOffersCopyThroughChooser() throws Exception {
        grantStorage();
        GridView grid = openIndex();

        // Menu item 0 on the second cell; the copy must hold wallpaper_2.jpg, so cell position n
        // shows wallpaper_(n+1).jpg.
        Screens.chooseFromContextMenu(grid.getChildAt(1), 0);

        assertChooserAttaches((Activity) grid.getContext(), "wallpaper.jpg", "wallpaper_2.jpg");
    }

    @Test
    public void viewerOptionsItemOffersCopyThroughChooserAndNumbersTheNextCopy() throws Exception {
        grantStorage();
        // Opening at position 3 shows wallpaper_4.jpg, the asset both copies below must hold.
        Gallery225566_Content viewer = Screens.openViewer(3).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertChooserAttaches(viewer, "wallpaper.jpg", "wallpaper_4.jpg");

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // A second copy of the same asset must not overwrite the first: once wallpaper.jpg exists,
        // the next name gets the number 1.
        assertChooserAttaches(viewer, "wallpaper1.jpg", "wallpaper_4.jpg");
    }

    @Test
    public void withNoChooserHandlerTheAssetIsSetDirectlyAndOneToastFollows() throws Exception {
        grantStorage();
        // With checkActivities on, starting an intent that no activity matches throws
        // ActivityNotFoundException as on a device, and nothing here is registered for the
        // chooser, so the app has to take its direct path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery225566_Content viewer = Screens.openViewer(0).get();

        // Item 0 of the long-press menu on the viewer's visible photo is the same action as item 0
        // on the index.
        Screens.chooseFromContextMenu(Screens.visiblePage(viewer.findViewById(R.id.pager)).findViewById(R.id.photo), 0);

        assertArrayEquals(Screens.asset("wallpaper_1.jpg"), WallpaperServiceStandIn.wallpaper);
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // Two ACTION_WALLPAPER_CHANGED broadcasts have now been sent, the shadow's and this one,
        // yet only one toast may follow them.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutPermissionRequestsItAndAGrantOfCode2GoesOnToTheChooser() throws Exception {
        GridView grid = openIndex();
        Gallery225566 index = (Gallery225566) grid.getContext();

        Screens.chooseFromContextMenu(grid.getChildAt(0), 0);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // The result handler must be called with this same code 2 for the copy to go ahead.
        assertEquals(2, request.requestCode);
        // Android asks the user through its permission controller, not yet the chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

        grantStorage();
        // Robolectric records the request but answers nothing on its own, so the result is
        // delivered by hand after the grant is in place.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertChooserAttaches(index, "wallpaper.jpg", "wallpaper_1.jpg");
    }

    @Test
    public void rationaleDialogRequestsPermissionOnlyFromItsPositiveButton() {
        Gallery225566_Content viewer = Screens.openViewer(0).get();
        // With a rationale due, the app is expected to show the dialog before requesting anything.
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, so a request it had made would show up in the
        // check that follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button issues the request, and it uses the same code 2 as the direct
        // path.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }
}
