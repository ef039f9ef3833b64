/*
 * Shows a grid of photo thumbnails taken from a bundled asset folder, and lets the user open one,
 * set it as wallpaper or share it from a long-press menu. onCreate registers a wallpaper-change
 * receiver, sizes square tiles from the display and attaches PhotoAdapter, whose view holders pass
 * taps to openContent and build the context menu. A wallpaper pick first passes a
 * storage-permission check and then reaches setWallpaper. That either streams the asset into
 * WallpaperManager or copies it to the public Pictures folder, resolves its MediaStore entry and
 * offers an attach-data chooser. The wallpaperPending flag links a wallpaper set started here to
 * the receiver's success toast.
 */
package com.mivorio.dev811354.app1066923;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so the adapter's view holders can call openContent on this
 * activity.
 */
public class Gallery225566 extends MivorioActivity implements ItemClickListener {
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code used by the rationale dialog's permission request; set to 2 before each
     * wallpaper request so onRequestPermissionsResult routes the answer.
     */
    int pendingRequestCode;
    /**
     * Adapter position of the photo whose wallpaper request waits for the permission answer; read
     * back in onRequestPermissionsResult.
     */
    private int pendingPosition;
    /**
     * -1 means unset; onCreate then fills it from CategoryIdProvider.
     */
    int categoryId = -1;
    private int selectedIndex = -1;
    /**
     * Raised just before a wallpaper stream is written and cleared by the receiver after its
     * toast, so the toast appears only while a set started here is pending.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Tile edge in pixels and number of grid columns, both computed in onCreate from the display
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list, 1 a grid with spacing; any other value falls back to a list.
     */
    private int layoutType = 1;

    /**
     * Fixed once when the class loads; wallpaper menu items and actions exist only when
     * DeviceRestrictions.isRestricted() returned false.
     */
    private static boolean wallpaperEnabled = !DeviceRestrictions.isRestricted();
    private static boolean shareEnabled = true;
    /**
     * One instance shared by every activity of this class; only isSettingEnabled uses it.
     */
    private static SettingsHelper settingsHelper = new SettingsHelper();

    public Gallery225566() {
        // One receiver per activity, registered in onCreate and unregistered in onDestroy.
        wallpaperReceiver = new WallpaperChangedReceiver();
    }

    /**
     * An inner class, not static, so it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper-change broadcasts that arrive while no set is pending are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        String assetUrl = getAssetPath(position);
        File dstFile = null;
        Uri dstUri = null;
        String fileName = "image";
        String fileExt = ".jpg";
        File dstPath;
        if (assetUrl != "") {
            Uri srcUri = Uri.parse(assetUrl);
            if (srcUri != null) {
                String uriFile = srcUri.getLastPathSegment();
                // The extension is cut at the last dot, so "beach.png" yields ".png".
                fileExt = uriFile.substring(uriFile.lastIndexOf("."));

                if (isWallpaper) {
                    if (uriFile == null || "".equals(uriFile)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        fileExt = uriFile.substring(uriFile.lastIndexOf("."));
                    }
                } else {
                    if (uriFile != null && !"".equals(uriFile)) {
                        fileName = uriFile;
                    } else {
                        fileExt = ".jpg";
                    }
                }

                // getExternalStoragePublicDirectory exists from Froyo on; older versions build the
                // same Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dstPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Merry Christmas Wallpaper");
                } else {
                    dstPath = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Merry Christmas Wallpaper");
                }
                // mkdirs also creates missing parents; its result is not checked, so a failure
                // surfaces as an IOException when the copy opens the output file.
                if (!dstPath.exists()) {
                    dstPath.mkdirs();
                }
                String dstUrl = dstPath.getAbsolutePath();
                if (dstUrl != null) {
                    dstUrl = uniqueFileUrl(dstUrl, fileName, fileExt);
                }
                if (dstUrl != null) {
                    dstUri = Uri.parse(dstUrl);
                    if (dstUri != null) {
                        dstFile = new File(dstUri.getPath());
                    }
                }
                if (dstFile != null) {
                    try {
                        // openFd opens only assets stored uncompressed in the package; a
                        // compressed asset throws an IOException, which lands in the catch below.
                        AssetFileDescriptor srcAssetFileDescriptor = getResources().getAssets().openFd(assetUrl);
                        copyAssetFile(srcAssetFileDescriptor, dstFile);
                        // Asks the media scanner to index the new file so it can get a MediaStore
                        // row and show in gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null result makes setAsPhoto skip the lookup and the chooser.
                        dstUri = null;
                    }
                }
            }
        }
        return dstUri;
    }

    /**
     * Finds the MediaStore content Uri of a file by matching its absolute path in the DATA column.
     * When no row matches but the file exists, it inserts a row holding only that path and returns
     * the new Uri; otherwise it returns null. The scan requested after the copy runs
     * asynchronously, so the insert covers a row that does not exist yet. Try-with-resources
     * closes the cursor.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        try (Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID,},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used; its _ID is appended to the external images
                // Uri, so id 42 gives ".../images/media/42".
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileUrl(String dstDirPath, String dstFileName, String dstFileExt) {
        String dstFileFullName = dstFileName + dstFileExt;
        File dstFile = new File(dstDirPath, dstFileFullName);
        int count = 0;
        while (dstFile.exists()) {
            ++count;
            dstFileFullName = dstFileName + count + dstFileExt;
            dstFile = new File(dstDirPath, dstFileFullName);
        }
        return "file://" + dstDirPath + File.separator + dstFileFullName;
    }

    /**
     * Streams the asset's bytes into dstFile through buffered streams with an 8 KB buffer. Errors
     * are logged and rethrown so the caller can clear its result. The finally block closes the
     * input first, then the output.
     */
    private static void copyAssetFile(AssetFileDescriptor srcAssetFileDescriptor, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8 * 1024];
            in = new BufferedInputStream(srcAssetFileDescriptor.createInputStream());
            int nCount;
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while ((nCount = in.read(buf)) != -1) {
                out.write(buf, 0, nCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                // Closing the buffered output flushes its last bytes into the file, so a failure
                // here is rethrown like one from the copy loop.
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path by indexing the photo_files array under the
     * gallery folder; callers treat an empty result as no photo. Positions must line up with the
     * photo_index_files array the adapter displays, and a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int position) {
        String[] filenames = getResources().getStringArray(R.array.Gallery225566_photo_files);
        String filePath = "";
        if (filenames[position] != "") {
            filePath = "Gallery225566/gallery_1066923_811354_225566/" + filenames[position];
        }
        return filePath;
    }

    /**
     * Does nothing while wallpaper actions are off. On builds older than Gingerbread, and when
     * WallpaperCompat.prefersChooser() is false, it streams the asset into WallpaperManager. Every
     * other case goes through setAsPhoto and a chooser.
     */
    private void setWallpaper(int position) {
        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.prefersChooser()) {
            String filePath = getAssetPath(position);
            if (filePath != "") {
                try (InputStream assetFileStream = getResources().getAssets().open(filePath)) {
                    // Set before writing so the wallpaper-changed broadcast caused by setStream
                    // finds it raised and shows the success toast.
                    wallpaperPending = true;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(assetFileStream);
                    getString(R.string.Gallery225566_activity_title);
                } catch (IOException e) {
                    // Cleared on failure so a later, unrelated wallpaper change shows no success
                    // toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsPhoto(position);
        }
    }

    /**
     * Copies the photo to shared storage, resolves its MediaStore Uri and offers an
     * ACTION_ATTACH_DATA chooser, so an app the user picks can apply the image, for example as
     * wallpaper. If the copy or the lookup yields null, nothing is shown.
     */
    private void setAsPhoto(int position) {
        if (!wallpaperEnabled) return;

        String filePath = getAssetPath(position);
        if (filePath != "") {
            // Copy the image into the pictures folder so it can be set as photo
            Uri newUri = copyAssetToPictures(position, wallpaperEnabled);

            // Look up the media store uri of the copied file
            Uri mediaUri = newUri == null ? null : findMediaUri(this, new File(newUri.getPath()));
            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app read and write the MediaStore content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getString(R.string.Gallery225566_activity_title);
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    // No activity could take the chooser. WallpaperCompat either handles this
                    // itself or the asset is streamed into WallpaperManager, the same way
                    // setWallpaper does on old builds.
                    if (WallpaperCompat.hasMissingChooserHandler()) {
                        WallpaperCompat.handleMissingChooser(this);
                    } else {
                        // Fall back to setting the wallpaper directly
                        try {
                            if (filePath != "") {
                                try (InputStream assetFileStream = getResources().getAssets().open(filePath)) {
                                    wallpaperPending = true;
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(assetFileStream);
                                    getString(R.string.Gallery225566_activity_title);
                                } catch (IOException ioException) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException nullPointerException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the detail activity for the tapped index, found by class name at run time; when that
     * class is absent the tap does nothing. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing instance instead of stacking a new one.
     */
    @Override
    public final void openContent(int index) {
        try {
            Class<?> photoClass = Class.forName("com.mivorio.dev811354.app1066923.Gallery225566_Content");
            Intent intent = new Intent(this, photoClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException unhandledException) {
        }
    }

    @Override
    protected final boolean showsAds() {
        return false;
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery225566_activity_title);
    }

    @Override
    protected final boolean isSettingEnabled() {
        // The setting key is the literal "none", passed to the shared SettingsHelper.
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Runs the base banner load, then also fills contentAdLayout with a CONTENT-placement ad, as
     * onCreate does.
     */
    @Override
    public final void loadBanner() {
        super.loadBanner();

        LinearLayout l = findViewById(R.id.contentAdLayout);
        AdHelper.loadBannerAd(this, l, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position and the group id the action, 1 for wallpaper and 3
     * for share, as set in onCreateContextMenu. An id of -1, meaning no position, or an unknown
     * group goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Request storage permission
                        pendingRequestCode = 2;
                        pendingPosition = position;

                        // Check whether the permission has already been granted.
                        int checkResult = ContextCompat.
                                checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // If not allowed, request it and process the result.
                        if (checkResult != PackageManager.PERMISSION_GRANTED) {
                            // If user has previously denied or always denied, we should display an educational UI.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Explains why storage access is needed; only the OK button goes
                                // on to request it, while Cancel leaves the wallpaper unset.
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (i == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(
                                                    Gallery225566.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                        }
                                    }
                                };

                                final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, rationaleListener)
                                        .setNegativeButton(android.R.string.cancel, rationaleListener);
                                builder.create().show();
                            } else {
                                // Otherwise, directly request the permission.  No rationale needed.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission is already granted, so the wallpaper is set at once.
                            setWallpaper(position);
                        }
                    }
                    break;
                // onCreateContextMenu never adds group 2; such an item is consumed without action.
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        // Share the image through the file asset provider
                        Intent share = null;
                        if (shareEnabled) {
                            Intent shareImage = new Intent(Intent.ACTION_SEND);
                            shareImage.setType("image/jpeg");

                            String assetFilePath = getAssetPath(position);
                            if (assetFilePath != "") {
                                // Points the share at a content Uri under the app's
                                // FileAssetProvider with the asset path appended. No copy is made
                                // and no storage permission is asked for.
                                shareImage.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev811354.app1066923.provider.FileAssetProvider/" + assetFilePath));
                                share = Intent.createChooser(shareImage, getString(R.string.share_using));
                            }
                        }
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for ACTION_WALLPAPER_CHANGED for the activity's whole lifetime; onDestroy
        // removes the receiver.
        registerReceiver(wallpaperReceiver, filter);

        if (categoryId == -1) {
            categoryId = CategoryIdProvider.getCategoryId(this);
        }
        setUpScreen();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Tiles start at a third of the shorter display side. For a 1000x1800 display:
            // min(333, 600) = 333, 1000 / 333 = 3 columns.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / columnWidth;
            // A remainder adds one column: 1000 / 333.0 is about 3.003, so there are 4 columns.
            // The next line then shares the width evenly, giving tiles 1000 / 4 = 250 pixels wide.
            if(columnCount<(double)display.getWidth()/columnWidth){columnCount++;}
            this.columnWidth = display.getWidth() / columnCount;
            // The item set comes from a fixed resource array, so the list's size never changes
            // after creation.
            recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the tile width as thumbnail size and this activity as its click
            // listener.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout l = findViewById(R.id.contentAdLayout);
        AdHelper.loadBannerAd(this, l, AdConfig.AdPlacement.CONTENT);
    }

    /**
     * Binds each entry of the photo_index_files array to a square thumbnail tile loaded through
     * the shared ImageLoader. It is a static nested class, so it holds no hidden activity
     * reference; the click listener is passed in explicitly. Context-menu actions resolve assets
     * through the photo_files array, so both arrays must list the same photos in the same order.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        int arrayResId = R.array.Gallery225566_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int tileSize, final ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(arrayResId);
            this.thumbnailSize = tileSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
            PhotoViewHolder holder = (PhotoViewHolder) vh;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    // The tag holds the path the load was started for. A cached drawable is shown
                    // at once and clears the tag; otherwise the tag keeps the path for loadTask.
                    String photoFile = "Gallery225566/gallery_1066923_811354_225566/" + photoFiles[position];
                    ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, photoFile);
                    holder.thumbnail.setTag(photoFile);
                    BitmapDrawable cachedImage = imageLoader.load(photoFile, loadTask);
                    if (cachedImage != null) {
                        holder.thumbnail.setImageDrawable(cachedImage);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoAdapter.PhotoViewHolder(view,
                    this.thumbnailSize, this.clickListener);
        }

        /**
         * Holds one tile, sizes its thumbnail to a tileSize square and forwards taps and long
         * presses to the activity.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener itemClickListener;

            public PhotoViewHolder(View itemView, int tileSize, final ItemClickListener listener) {
                super(itemView);
                this.itemClickListener = listener;
                itemView.setOnClickListener(this);
                // Without this listener a long press shows no menu, which is the case when both
                // actions are off.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(tileSize, tileSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(final View view) {
                if (this.itemClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; the value is passed on unchanged.
                    int newIndex = this.getAdapterPosition();
                    itemClickListener.openContent(newIndex);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id and the group id selects the action, so
                // onContextItemSelected needs no other lookup; a -1 position sends the item to the
                // base class.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; without it the destroyed activity would leak
        // the receiver.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 2, the wallpaper storage permission. On a grant it sets the
     * wallpaper for the position saved when the menu item was chosen. A denial, or an empty result
     * from a cancelled request, does nothing; other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
