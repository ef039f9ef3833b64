/*
 * Shows one gallery's bundled asset photos in a swipeable pager, one PhotoViewerFragment per entry
 * of parallel file, title and caption string arrays, and lets the user share the current photo or
 * set it as wallpaper. Sharing copies the asset into app-private storage and sends it through a
 * FileProvider Uri. Setting a wallpaper first checks the storage write permission, then either
 * streams the asset to WallpaperManager or copies it into a public Pictures folder, registers it
 * with the media store and opens a "set as" chooser. A captions flag survives configuration
 * changes and is pushed to the visible page and to every fragment still held by weak reference. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast while a
 * direct wallpaper set is pending.
 */
package com.mivorio.dev811354.app1066923;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over this gallery's photos. Share and set-as-wallpaper are offered from both
 * the options menu and the context menu.
 */
public class Gallery225566_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. The pending flag keeps wallpaper changes made
     * elsewhere silent, and clearing it limits each request to one toast.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Builds pages from three resource arrays indexed by position. It keeps a weak reference to
     * each live fragment per position so the captions toggle can reach pages the pager has already
     * created.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    	
    	/**
    	 * Entries are cleared but never removed, so a lookup can return a reference whose get() is
    	 * null.
    	 */
    	Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {	
            Resources res = getResources();
            if (res != null) {
            	String[] photoFileNames = res.getStringArray(R.array.Gallery225566_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery225566_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery225566_photo_captions);
                if (photoFileNames != null && photoTitles != null && photoCaptions != null) {
                    // Assumes the title and caption arrays have an entry for every index of the
                    // file array, since getCount counts only that array. New pages take the
                    // current captions flag, which covers fragments created after a toggle.
                    return PhotoViewerFragment.newInstance("Gallery225566/gallery_1066923_811354_225566/" + photoFileNames[position], photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
                }
            }
            // Reached only when resources or one of the arrays is unavailable.
            return null;
        }

        public final int getCount() {
            // Re-reads the array on each call, so the count follows the file array's length.
            return getResources().getStringArray(R.array.Gallery225566_photo_files).length;
        }
        
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);
        	
        	WeakReference<Fragment> ref = fragmentRefs.get(position);
        	if (ref != null) {
        		// Only clears the reference; instantiateItem replaces it when the position is
        		// shown again.
        		ref.clear();
			}
        }
        
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
        	// FragmentStatePagerAdapter returns the already attached fragment for this position
        	// when there is one, otherwise one built by getItem, so repeated calls do not
        	// duplicate pages.
        	Object item = super.instantiateItem(container, position);
        	if (item != null) {
				// Safe to cast because getItem only ever returns PhotoViewerFragment or null.
				PhotoViewerFragment frag = (PhotoViewerFragment)item;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
	    		fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
        	return item;
        }
    }
    
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    
    int selectedIndex = -1;

	/**
	 * When true, onCreate jumps to the position passed in the launch intent.
	 */
	private boolean restorePosition = true;
    /**
     * Fixed when the activity is constructed; it hides the wallpaper menu items and turns both
     * wallpaper methods into no-ops.
     */
    private boolean wallpaperEnabled = !DeviceRestrictions.isRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager call and cleared by the receiver or by a failure.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in declaration order, so this copies captionsEnabled's value of true;
     * onCreate may replace it from saved state.
     */
    private boolean captionsShown = captionsEnabled;
    
    private ImageLoader imageLoader = null;
    
    /**
     * Copies the asset into a public Pictures subfolder and asks the media scanner to index it.
     * For wallpaper the name becomes "wallpaper" plus the asset's extension, e.g. wallpaper.png,
     * or wallpaper1.png if that exists. Returns null when no path was resolved or the copy fails.
     */
    private Uri copyAssetToPictures(int assetIndex, boolean isWallpaperImage) {
    	Uri outputUri = null;
    	String assetPath = getPhotoAssetPath(assetIndex);
    	
    	if (assetPath != "") { //got a location for a file
    		Uri assetPathUri = Uri.parse(assetPath);
    		
    		if (assetPathUri != null) {
	    		String fileName = assetPathUri.getLastPathSegment();
	    		// Takes everything from the last dot, e.g. "rose.png" gives ".png".
	    		String fileExtension = fileName.substring(fileName.lastIndexOf("."));
	
	    		if (isWallpaperImage) {
	    			if (fileName != null && !"".equals(fileName)) {
	    				fileExtension = fileName.substring(fileName.lastIndexOf("."));
	    			} else {
	    				fileExtension = ".jpg";
	    			}
	    			// Wallpaper copies use a fixed base name, so repeated sets produce
	    			// wallpaper.png, wallpaper1.png and so on through uniqueFileName.
	    			fileName = "wallpaper";
	    		} else {
	    			if (fileName == null || "".equals(fileName)) {
	        			fileName = "image";
	        			fileExtension = ".jpg";
	        		}
	    		}
	    		
				//Check for Pictures folder
				File path;
				// API 8 and later ask the platform for the public Pictures directory; older
				// devices build the same path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Merry Christmas Wallpaper");
				} else {
					path =  new File(Environment.getExternalStorageDirectory() + File.separator +
					    "Pictures" + File.separator + "Merry Christmas Wallpaper");
				}
			    if (!path.exists()) {
			        // Creates the folder and any missing parents.
			        path.mkdirs();
			    }
			    
			    String basePath = path.getAbsolutePath();
			    if (basePath != null) {	        	
		        	String uniqueFileName = uniqueFileName(basePath, fileName, fileExtension);
		        	if (uniqueFileName != null) {
		        		outputUri = Uri.parse(uniqueFileName);
		        	}
				} else {
					outputUri = null;
				}
			    
			    File wallFile = null;
			    if (outputUri != null) {
			    	wallFile = new File(outputUri.getPath());
				}       
			    
			    
			    if (wallFile != null) {
			    	try {
		    	    	AssetManager am = getResources().getAssets();
		    	    	// Throws IOException on a failed open or copy, which the catch turns into
		    	    	// a null result.
		    	    	copyAssetToFile(am.openFd(assetPath), wallFile);
		    	    	// Asks the media scanner to index the new file so other apps can find it.
		    	    	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));

					} catch (IOException e) {
						e.printStackTrace();
						outputUri = null;
					}
				}	        
    		}
    	}
    	
    	return outputUri;
	}
    
    /**
     * Finds the media-store row whose DATA column equals the file's absolute path and returns its
     * content Uri, e.g. row id 42 gives EXTERNAL_CONTENT_URI/42. With no row it inserts one for a
     * file that exists. It returns null when the file is absent. The cursor is closed by
     * try-with-resources.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
	    String filePath = imageFile.getAbsolutePath();
	    try (Cursor cursor = context.getContentResolver().query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[] { MediaStore.Images.Media._ID },
	            MediaStore.Images.Media.DATA + "=? ",
	            new String[] { filePath }, null)) {
	        if (cursor != null && cursor.moveToFirst()) {
	            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	        } else if (imageFile.exists()) {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, filePath);
	            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        } else {
	            return null;
	        }
	    }
	}
    
    private static String uniqueFileName(String path, String fileName, String fileType) {
    	String baseName = fileName + fileType;
        File file = new File(path, baseName);
        int i = 0;
        while (file.exists()) {
            baseName = fileName + String.valueOf(++i) + fileType;
            file = new File(path, baseName);
        }
        return "file://" +  path + File.separator + baseName;
	}

	private void updateFragmentCaptions(int index, boolean shown, boolean animate) {
    	// The bounds check makes the position + 1 call from onPageScrolled a no-op on the last
    	// page.
    	if (index >= 0 && index < pagerAdapter.getCount()) {
    		// Uses instantiateItem to fetch the live fragment for the index; this also refreshes
    		// its weak reference in fragmentRefs.
    		PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
    		if (frag != null)
    			frag.setCaptionsShown(shown, animate);
        }
    }
    
    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and a copy
     * or close failure is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile) throws IOException {
    	InputStream in = null;
        OutputStream out = null;
        try {
          in  = new BufferedInputStream(assetFile.createInputStream());
          out = new BufferedOutputStream(new FileOutputStream(targetFile));

          // Transfer bytes from in to out
          byte[] buf = new byte[8192];
          int len;
          while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
          }
        
        } catch (IOException e) {
            e.printStackTrace();
			throw e;
		} finally {
          try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
          } catch (IOException e) {
              e.printStackTrace();
              throw e;
          }
        }
	}

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, listener);
		builder.setNegativeButton(android.R.string.cancel, listener);
		builder.create().show();
	}

	/**
	 * Copies the asset into the app's files directory under a name made from the current time in
	 * milliseconds plus the asset's extension, so each share writes a new file. It returns a SEND
	 * intent whose stream is a FileProvider Uri with the authority package name plus ".provider"
	 * and read permission granted. Any exception yields null.
	 */
	private Intent buildShareIntent(int assetIndex) {
        if (shareEnabled) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String assetPath = getPhotoAssetPath(assetIndex);
			if (assetPath != "") { //got a location for a file
				String fileExtension = assetPath.substring(assetPath.lastIndexOf("."));
				String filename = System.currentTimeMillis() + fileExtension;

				File file = new File(getFilesDir(), filename);

				try (InputStream is = getAssets().open(assetPath);
						OutputStream output = new FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int length = 0;

					// Loops while read returns a positive count; -1 at end of stream stops it.
					while ((length = is.read(buffer, 0, buffer.length)) > 0) {
						output.write(buffer, 0, length);
					}

					Uri att = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, att);
					return intent;
				} catch (Exception e) {
					return null;
				}
			}
		}

        return null;
    }

    /**
     * Wraps the share intent in a system chooser; null when sharing is off or the copy failed, and
     * callers skip startActivity then.
     */
    private Intent createShareChooser(int assetIndex) {
    	if (shareEnabled) {
    		Intent intent = buildShareIntent(assetIndex);
    		if (intent != null)
    			return Intent.createChooser(intent, getString(R.string.share_using));
    	}
    	return null;
    }
    
    private String getPhotoAssetPath(int assetIndex) {
    	String photoAssets[] = getResources().getStringArray(R.array.Gallery225566_photo_files);
    	
    	// An out-of-range index, or an entry that is the literal "" instance, gives the
    	// empty-string result that callers check for.
    	if (assetIndex >= 0 && assetIndex < photoAssets.length &&photoAssets[assetIndex] != "") {
    		return "Gallery225566/gallery_1066923_811354_225566" + "/" + photoAssets[assetIndex];
        }
    	return "";
    }
    
    /**
     * Below API 9, and when WallpaperCompat does not prefer a chooser, the wallpaper is set straight
     * from the asset stream. Otherwise the image goes through the system "set as" chooser.
     */
    private void setAsWallpaper(int assetIndex) {
    	if (wallpaperEnabled) {
	        final String assetPath;

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.prefersChooser()) {
	        	assetPath = getPhotoAssetPath(assetIndex);
	        	if (assetPath != "") { //got a location for a file
		        	try {
		        		// Set before setStream so the receiver's toast fires for this change.
		        		wallpaperPending  = true;
		            	InputStream is = getResources().getAssets().open(assetPath);
		            	WallpaperManager manager = WallpaperManager.getInstance(this);
		            	manager.setStream(is);
		            	getString(R.string.Gallery225566_activity_title);
		        	} catch (IOException e) {
		        		// Reset on failure so a later unrelated wallpaper change does not show the
		        		// success toast.
		        		wallpaperPending = false;
		            	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		            }
		        }
	        } else {
	        	launchSetWallpaper(assetIndex);
	        }
        }
    }
    
    /**
     * Copies the asset to Pictures, resolves a media-store Uri for it, and opens an
     * ACTION_ATTACH_DATA chooser. If no activity can take it, WallpaperCompat's fallback is shown;
     * without a fallback, the wallpaper is set directly.
     */
    private void launchSetWallpaper(int assetIndex) {
    	
        if (wallpaperEnabled) {

            final String assetPath;
        	assetPath = getPhotoAssetPath(assetIndex);
            
        	if (assetPath != "") {
				// wallpaperEnabled is true here because of the outer check, so the copy always
				// uses the "wallpaper" base name.
				Uri copiedAssetUri = copyAssetToPictures(assetIndex, wallpaperEnabled);
				// Turns the copied file's path into a media-store content Uri, which chooser
				// targets can open, unlike the raw file Uri.
				Uri newUri = copiedAssetUri == null ? null : findOrInsertMediaUri(this, new File(copiedAssetUri.getPath()));

				if (newUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(newUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final String wallpaperChooserTitle = getString(R.string.set_as_chooser_title);

					Intent chooser = Intent.createChooser(intent, wallpaperChooserTitle);
					// NEW_TASK lets the chosen activity start in its own task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getString(R.string.Gallery225566_activity_title);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Without a chooser target, WallpaperCompat's own fallback wins. The
						// direct WallpaperManager set is used only when it has none.
						if (WallpaperCompat.hasMissingChooserHandler()) {
							WallpaperCompat.handleMissingChooser(this);
						} else {
							try {
								if (assetPath != "") { //got a location for a file
									// try-with-resources closes the asset stream after setStream.
									try (InputStream is = getResources().getAssets().open(assetPath)) {
										wallpaperPending = true;
										WallpaperManager manager = WallpaperManager.getInstance(this);
										manager.setStream(is);
										getString(R.string.Gallery225566_activity_title);
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ignored) {
							}
						}
					}
				}
			}
        }
	}
    
    private int permissionRequestCode;
    
    /**
     * Uses request code 2, which onRequestPermissionsResult matches. With the permission already
     * granted it sets the current page's wallpaper at once. Otherwise it shows a rationale dialog
     * or requests directly, and the answer arrives asynchronously in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
    	
    	permissionRequestCode = 2;
    	
    	if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    	        != PackageManager.PERMISSION_GRANTED) {

    	    // Should we show an explanation?
    	    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
    	    	
    	    	
    	        showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
        	        	// Only OK leads to the system request; Cancel just closes the dialog.
        	        	if (which == DialogInterface.BUTTON_POSITIVE) {
        	            ActivityCompat.requestPermissions(Gallery225566_Content.this,
        	                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
        	                        permissionRequestCode);
        	        	}
					}
				});

           

    	        // Show an explanation to the user *asynchronously* -- don't block
    	        // this thread waiting for the user's response! After the user
    	        // sees the explanation, try again to request the permission.

    	    } else {

    	    	ActivityCompat.requestPermissions(this,
	                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                    permissionRequestCode);
    	    }
    	    
    	    
    	} else {
			setAsWallpaper(pager.getCurrentItem());
		}

    }
    
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		// Updates both the page being left and the one coming in while dragging, without
		// animation, so neither shows a stale captions state.
		updateFragmentCaptions(position, captionsShown, false);
		updateFragmentCaptions(position + 1, captionsShown, false);
		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageSelected(int position) {
		pager.lastSelection = null;
		updateFragmentCaptions(position, captionsShown, false);
	}
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setUpScreen();
        
        // Saved state takes priority over the default; the "CaptionState" key matches
        // onSaveInstanceState, and true is used if the key is absent.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        
        imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);
		
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the current density, e.g. 32 px at a density of 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition) {
        	Bundle extras = getIntent().getExtras();
        	int index = -1;
        	if (extras != null) {
				index = extras.getInt("index_position", -1);

			}
        	// -1 means the intent carried no index, so the pager stays on its first page.
        	if (index != -1)
        		pager.setCurrentItem(index, false);
		}
        
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
        
    
	}
    
    @Override
    public void onStart() {
		super.onStart();
	}
    
    @Override
    public void onStop() {
		super.onStop();
	}
    
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState)
    {
    	if (inState != null) {
    		// Restores the flag here as well as in onCreate, with the same key and default.
    		captionsShown = inState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(inState);
        
    }


    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null) {
			outState.putBoolean("CaptionState", captionsShown);
        }
    }
    
    public void onPause() {
        super.onPause();
    }
    
    public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}
    
    /**
     * Items are told apart by group id (1 wallpaper, 3 share), all with item id 0, and
     * onContextItemSelected switches on that group id.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    
    public boolean onContextItemSelected(MenuItem item) {
        Intent i = null;
        
        int index = pager.getCurrentItem();
        
        if (index != -1) {
            switch (item.getGroupId()) {
            case 1:		// Set as Wallpaper
                if (wallpaperEnabled) {
                	checkStoragePermission();
                }
                return true;
            // Group 2 is consumed, but this menu never adds it.
            case 2:
            	return true;
            case 3:
                if (shareEnabled) {
                	i = createShareChooser(index);
					if (i != null) {
						startActivity(i);
					}
                }
                return true;
            default:
                return super.onContextItemSelected(item);
            }
        } else
            return super.onContextItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
		// Inflated items whose feature is off are removed. Share is added in code as an
		// always-visible action with an icon.
		getMenuInflater().inflate (R.menu.photo_viewer_options_menu, menu);
		if (menu != null )
		{
			if ( !captionsEnabled )
			{
				menu.removeItem(R.id.captions);
			}
			if ( !wallpaperEnabled )
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

        if (shareEnabled) {
			//add(int groupId, int itemId, int order, int titleRes)
			final MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if ( menuItem != null )
			{
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}

        }
        
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
    	
    	switch (item.getItemId()) {
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			case R.id.captions:
				// Animates only the current page. Other pages still referenced are updated
				// instantly, cleared references are skipped, and pages created later read
				// captionsShown in getItem.
				captionsShown = !captionsShown;
				int currentIndex = pager.getCurrentItem();
				updateFragmentCaptions(currentIndex, captionsShown, true);
				
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					
					PhotoViewerFragment frag = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						frag = (PhotoViewerFragment) ref.get();
					}
					
					if (i != currentIndex && frag != null) {
						frag.setCaptionsShown(captionsShown, false);			
					}
				}
				return true;
			case R.id.set_as_wallpaper:
				checkStoragePermission();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
        
    }
    
    /**
     * A single helper shared by every instance of this activity.
     */
    private static SettingsHelper settingsHelper = new SettingsHelper();
    
    protected boolean isSettingEnabled() {
		return settingsHelper.isEnabled(this, "none");
	}

	protected int getThemeStyle() {
		int res = super.getThemeStyle();
		// Maps each unpinned detail style to its pinned counterpart and leaves any other style
		// unchanged.
		if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			res = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (res == R.style.DetailOverrides_UnpinnedNoImage)
			res = R.style.DetailOverrides_PinnedNoImage;
		return res;
	}

	protected String getTitleText() {
		return getString(R.string.Gallery225566_activity_title);
	}

	protected void setContentLayout() {
        setContentView(R.layout.photo_main);
	}

    protected boolean isDetailActivity() { return true; }

    protected String getScreenName() { return "Photo"; }
    
    public String[] getClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);	
	}
    
    public void loadBanner() {
    	super.loadBanner();
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }
    
    
    
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
    	switch (requestCode) {
	    	case 2:
	    		// Only one permission is requested, so only the first result is checked; a denial
	    		// does nothing.
	    		if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	    			setAsWallpaper(pager.getCurrentItem());
				}

	    		break;
	    	default:
	    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    		break;	
    	}
	}


}
