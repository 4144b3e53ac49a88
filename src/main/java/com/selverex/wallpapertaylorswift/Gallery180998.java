/*
 * Shows the bundled asset images named in a string array as a grid of thumbnails, where a tap
 * opens a photo and a long press offers set-as-wallpaper and share. onCreate sizes square cells
 * from the display and attaches GalleryAdapter, whose ThumbnailViewHolder sends taps to openPhoto
 * and builds the context menu that onContextItemSelected handles by group id. Setting a wallpaper
 * first checks the storage permission and may finish in onRequestPermissionsResult. setAsWallpaper
 * then either streams the asset straight to WallpaperManager or exports it through exportPhotoUri,
 * uniqueFileName and copyStream and opens an ATTACH_DATA chooser. The wallpaperPending flag is
 * shared with WallpaperChangeReceiver, which shows a success toast when the system reports a
 * wallpaper change.
 */
package com.selverex.wallpapertaylorswift;

import android.Manifest;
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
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
 * Implements PhotoClickListener so each view holder can hand taps back to openPhoto on this
 * activity.
 */
public class Gallery180998 extends AndromoActivity
	implements PhotoClickListener
{
	/**
	 * -1 means no theme has been chosen yet; onCreate resolves it once from ThemeResolver.
	 */
	int themeId = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared on IOException or by the
	 * receiver, which shows its success toast only while this is true.
	 */
	private boolean wallpaperPending = false;

	/** Broadcast receiver to receive wallpaper changed events */
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

	/** Grid view */
	protected RecyclerView recyclerView;
	/**
	 * Built in onCreate from layoutType: a grid with spanCount columns for type 1, a vertical list
	 * for anything else.
	 */
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Both are computed in onCreate from the display size; itemWidth becomes the square thumbnail
	 * size given to the adapter.
	 */
	private int itemWidth = 0;
	private int spanCount = 0;
	/** List layout type */
	private int layoutType = 1;
	GalleryAdapter adapter;

	/** Whether the share option is enabled */
	private static boolean shareEnabled = true;

	/** Whether the set wallpaper option is enabled */
	private static boolean setWallpaperEnabled = !LicenseChecker.isRestricted();
	
	/** Ad manager to handle all ad actions */
	private static AdManager adManager = new AdManager();
	
	@Override
	protected final boolean shouldShowAds() {
		// Ad display is left to AdManager, with "none" passed as the placement argument.
		return adManager.shouldShowAds(this, "none");
	}

	@Override
	protected final boolean shouldShowInterstitial() {
		// Interstitial ads are always off for this screen.
		return false;
	}
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery180998_activity_title);
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register wallpaper change consumer
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks past the activity.
		registerReceiver(wallpaperChangeReceiver, filter);

		// Set theme if configured
		if (themeId == -1) {
			// The theme is resolved before initializeActivity runs, so the theme is known while
			// the screen is set up.
			themeId = ThemeResolver.getThemeId(this);
		}

		initializeActivity();

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			// Size and get span count
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter side. Take a 1000x1800 display: min(333, 600)
			// gives 333, and 1000 / 333 gives 3 columns.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / itemWidth;

			// Rounds the column count up when the division left a remainder: 1000 / 333.0 is about
			// 3.003, so spanCount becomes 4 and itemWidth is recomputed as 1000 / 4 = 250. A
			// 1080-wide display divides evenly into 3 cells of 360.
			if (spanCount < (double) display.getWidth() / (double) itemWidth) {
				// Round up to drop remainder
				spanCount++;
			}

			// Evenly divide space and tweak size to fill display
			itemWidth = display.getWidth() / spanCount;

			// Allowed because every cell has the same fixed size, so content changes never change
			// the view's own size.
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

            // The adapter gets the computed cell width as its thumbnail size, and this activity as
            // the click target.
            adapter = new GalleryAdapter(this, itemWidth, this);

            if (layoutType == 1) {
				// Spacing decoration goes on only in grid mode; the list layout gets none.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
			}

			recyclerView.setAdapter(adapter);
		}

		// Initialize content ads
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// Content ads load into this layout here and again in reloadAdLayout.
		AdLoader.loadContentAd(this, contentAdLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister wallpaper change consumer
		unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void reloadAdLayout() {
		super.reloadAdLayout();

		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadContentAd(this, contentAdLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position, because onCreateContextMenu adds each entry
		// with the row index as its id. The group id picks the action: 1 sets the wallpaper, 3
		// shares, and 2 is consumed with no action.
		int selectedItemId = item.getItemId();
		
		// Skips positions that were never bound to a row (NO_POSITION).
		if (selectedItemId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (setWallpaperEnabled) {
						// The request code and photo index are stored in fields so
						// onRequestPermissionsResult can resume with the same photo after the
						// permission dialog.
						pendingPermissionRequest = 2;
						this.selectedItemId = selectedItemId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When the system advises a rationale, this dialog is shown first.
							// Both buttons share one listener, and only the positive button goes
							// on to request the permission.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											// The result arrives in onRequestPermissionsResult
											ActivityCompat.requestPermissions(Gallery180998.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, pendingPermissionRequest);
										}
									}
								};

								new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
								// Returns without setting a wallpaper; if the permission is
								// granted, onRequestPermissionsResult completes the action.
								return true;
							}
							ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							return true;
						}

						// Reached only when the permission is already held, so the wallpaper is
						// set right away.
						setAsWallpaper(this.selectedItemId);
					}
					return true;
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						Intent chooser = null;
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						// getPhotoPath reads a different array (photo_files) from the one the grid
						// shows (photo_index_files), so both arrays must list photos in the same
						// order.
						String photoPath = getPhotoPath(selectedItemId);
						if (photoPath != "") {
							// The share URI is built from the provider authority plus the asset
							// path, so the receiving app reads the image through FileAssetProvider
							// instead of from a file on storage.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.selverex.wallpapertaylorswift.provider.FileAssetProvider/" + photoPath));
							chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
						// The chooser stays null when the path is empty, so nothing is launched.
						if (chooser != null) {
							startActivity(chooser);
						}
					}
					return true;
			}
		}
		
        // Ids and groups not handled above fall through to the base activity.
        return super.onContextItemSelected(item);
	}
	
	int pendingPermissionRequest;
	private int selectedItemId;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode) {
			case 2:
				// A denial, or an empty result from a cancelled request, leaves the wallpaper
				// unchanged and shows no message.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					setAsWallpaper(selectedItemId);
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/** Grid adapter */
	public static final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailViewHolder> {
		String[] photoFiles;
		Resources resources;
		/**
		 * The grid is fed from this string array of file names, relative to the gallery asset
		 * folder.
		 */
		int photoIndexResId = R.array.Gallery180998_photo_index_files;
		private final LayoutInflater inflater;
		private ImageCache imageLoader = null;
		private int thumbnailSize;
		private PhotoClickListener clickListener;

		public GalleryAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			// Thumbnails come from the shared ImageCache instance rather than from a cache per
			// adapter.
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexResId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
		public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
        }

        @Override
		public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
			if (holder != null && holder.thumbnail != null) {
				// Load image & chain task
				String imagePath = "Gallery180998/gallery_871285_672877_180998/" + photoFiles[position];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, imagePath);
				// The view is tagged with the path while its image may still be loading, and the
				// tag is cleared once a cached bitmap is applied here.
				holder.thumbnail.setTag(imagePath);
				
				// Use the image right away if it is already available
				BitmapDrawable drawable = imageLoader.getBitmap(imagePath, task);
				if (drawable != null) {
					holder.thumbnail.setImageDrawable(drawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public ThumbnailViewHolder(View itemView, int thumbSize, PhotoClickListener clickListener) {
				super(itemView);

                listener = clickListener;

                itemView.setOnClickListener(this);

                // A long-press menu is registered only when at least one of the two options is
                // enabled.
                if (setWallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

				thumbnail = itemView.findViewById(R.id.thumbnail);
				// Forces a square cell of the computed thumbnail size.
				if (thumbnail != null) thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
			}

			@Override
			public void onClick(View v) {
				if (listener != null) {
					int pos = getAdapterPosition();
					listener.openPhoto(pos);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The row index goes into each menu item's id, and onContextItemSelected reads it
				// back from there.
				int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (setWallpaperEnabled) {
					// Group ids 1 and 3 must match the cases in onContextItemSelected.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	private String getPhotoPath(int index) {
		// Maps a position to an asset path under the gallery folder, leaving an empty entry empty.
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery180998_photo_files); String photoPath = photoFiles[index]; if (photoPath !="") { photoPath = "Gallery180998/gallery_871285_672877_180998/" + photoPath; }
		
		return photoPath;
	}
	
	private void setAsWallpaper(int index) {
		if (setWallpaperEnabled) {
		
			// Before Gingerbread, unless the fallback forces a chooser, the asset is streamed
			// straight into WallpaperManager; later versions go through the export and chooser
			// path below.
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) && !WallpaperFallback.isChooserForced()) {
			String imagePath = getPhotoPath(index);
			if (imagePath != "") {
				try {
					// Set before setStream so the wallpaper-changed broadcast finds it true and
					// shows the success toast.
					wallpaperPending = true;
					InputStream in = getResources().getAssets().open(imagePath);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					try {
						wallpaperManager.setStream(in);
					} finally {
						// The asset stream is closed whether or not setStream succeeds.
						in.close();
					}
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			} else
			if (setWallpaperEnabled) {
				String imagePath = getPhotoPath(index);
				if (imagePath != "") {
					// Export file to device so it can be accessed from an external intent
					Uri fileUri = exportPhotoUri(index, setWallpaperEnabled);
					if (fileUri == null) {
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return;
					}
					
					// Get real (content provider based) URI from file path
					File imageFile = new File(fileUri.getPath());
					String filePath = imageFile.getAbsolutePath();
					// Looks for an existing MediaStore image row whose DATA column equals this
					// path.
					Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
					Uri uri = null;

					if (cursor != null && cursor.moveToFirst())
	                {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	                    // Builds a content URI from the found row id.
	                    uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (imageFile.exists())
	                {
	                    // With no row yet but the file present, a new row is inserted so a content
	                    // URI can still be handed out.
	                    ContentValues values = new ContentValues();
	                    values.put(Media.DATA, filePath);
	                    uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
	                }
					if (cursor != null) {
						cursor.close();
					}
					
					if (uri != null) {
						// Build and launch set wallpaper intent
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						// ATTACH_DATA with an image type lets the user pick any app that accepts
						// "set as" images; the mimeType extra repeats the type for receivers that
						// read it.
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						
						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// Grants let the chosen app read and write the MediaStore URI; the chooser
						// starts in a new task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException e) {
							// When no activity can take the intent, WallpaperFallback's screen is
							// shown if it is available; otherwise the asset is streamed to
							// WallpaperManager as in the first branch.
							if (WallpaperFallback.isAvailable()) {
								WallpaperFallback.show(this);
							} else {
								try {
									if (imagePath != "") {
										try {
											wallpaperPending = true;
											InputStream in = getResources().getAssets().open(imagePath);
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											try {
												wallpaperManager.setStream(in);
											} finally {
												in.close();
											}
										} catch (IOException exc) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException exc) {
									// Ignore
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Exports a file from the app to an external directory for a set wallpaper intent.
	 * @param index Index of the photo to be exported
	 * @return Returns the URI of the exported file, or null if the copy failed
	 */
	private Uri exportPhotoUri(int index, boolean isWallpaper) {
		String imagePath = getPhotoPath(index);
		Uri fileUri = null;
		if (imagePath != "") {
		
			Uri uri = Uri.parse(imagePath);
			if (uri != null) {
				String fileName = uri.getLastPathSegment();
				// Takes the extension from the last dot: "gallery/pic.jpg" gives last segment
				// "pic.jpg" and extension ".jpg".
				String fileExt = fileName.substring(fileName.lastIndexOf("."));

				if (isWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						// Wallpaper exports are always named "wallpaper" plus the original
						// extension, made unique by uniqueFileName.
						fileName = "wallpaper";
					} else {
						fileExt = ".jpg";
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileExt = ".jpg";
						fileName = "image";
					}
				}
				
				File wallpaperDirectory = null;
				
				// From Froyo on, the public Pictures directory comes from Environment; older
				// versions build the same "Pictures" path under external storage by hand.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					wallpaperDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "WALLPAPER TAYLOR SWIFT");
				} else {
					wallpaperDirectory = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "WALLPAPER TAYLOR SWIFT");
				}

				// Create the storage directory if it does not exist
				if (!wallpaperDirectory.exists() ) {
					wallpaperDirectory.mkdirs();
				}

				String destUri = wallpaperDirectory.getAbsolutePath();
				if (destUri != null) {
					destUri = uniqueFileName(destUri, fileName, fileExt);
				}
				
				if (destUri != null) {
					fileUri = Uri.parse(destUri);
					
					if (fileUri != null) {
						File file = new File(fileUri.getPath());
						if (file != null) {
							try {
								// openFd throws an IOException for an asset that is stored
								// compressed in the package, and that exception lands in the catch
								// below.
								copyStream(getResources().getAssets().openFd(imagePath), file);
								// Asks the media scanner to index the new file so the MediaStore
								// query in setAsWallpaper can find it.
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
							} catch (IOException e) {
								e.printStackTrace();
								// Offer no URI to a missing or partial file
								file.delete();
								fileUri = null;
							}
						}
					}
				}
			}
			
		}

		return fileUri;
	}

	private static String uniqueFileName(String dirPath, String prefix, String postfix) {
		String name = prefix + postfix;
		File f = new File(dirPath, name);
		int idx = 0;

		// Append a counter until the name is free
		while (f.exists()) {
			idx++;
			name = prefix + idx + postfix;
			f = new File(dirPath, name);
		}

		name = "file://" + dirPath + File.separator + name;

		return name;
	}

	/**
	 * Copies a file (typically from the APK) to the system.
	 * @param afd The file to copy
	 * @param dest The destination file
	 * @throws IOException 
	 */
	private static void copyStream(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			byte[] buff = new byte[8192];

			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));

			while (true) {
				int len = in.read(buff);
				if (len == -1) {
					break;
				}

				out.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the output flushes the buffered stream; a failure while closing is logged
			// and rethrown to the caller.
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

	@Override
	public final void openPhoto(int index) {
		// Start content activity
		try {
			// The content activity is looked up by name at runtime; if the class is missing, the
			// tap does nothing.
			Class<?> clazz = Class.forName("com.selverex.wallpapertaylorswift.Gallery180998_Content");
	
			Intent intent = new Intent(this, clazz);
			// CLEAR_TOP plus the "index_position" extra lets the content screen open at the tapped
			// photo.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			intent.putExtra("index_position", index);
	
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {
			// Do nothing
		}
	}
	
	/**
	 * Inner (non-static) receiver so it can read and clear the activity's wallpaperPending flag.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes from anywhere else are ignored, so the toast only follows a write
			// this activity started.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
