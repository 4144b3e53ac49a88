/*
 * Robolectric tests that start the gallery the way a launcher does and check grid layout and
 * spacing, thumbnail loading, the long-press menu, opening and sharing photos, the asset provider
 * and the wallpaper-changed receiver. Before each test, AsyncTask work is routed to a paused
 * executor, so loads run only when a test calls finishLoads, which runs the queued work and then
 * drains the main looper where onPostExecute lands. Shown bitmaps are checked against the same
 * asset decoded by the test itself.
 */
package com.selverex.wallpapertaylorswift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1920dp-mdpi")
public class GalleryTest {
	static final String FOLDER = "Gallery180998/gallery_871285_672877_180998/";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Keeps background tasks queued until runAll, so a test can look at the grid before any
	 * thumbnail arrives.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void holdBackgroundLoads() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	private Gallery180998 startFromLauncher() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early unless the manifest's launcher activity is Gallery180998.
		assertEquals(Gallery180998.class.getName(), launch.getComponent().getClassName());
		Gallery180998 activity = Robolectric.buildActivity(Gallery180998.class, launch).setup().get();
		// Runs work posted to the main thread during setup, such as layout passes, before the test
		// inspects views.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void finishLoads() {
		background.runAll();
		// Background first, then the main looper: each task's onPostExecute is posted there only
		// once its background work ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap decodeAsset(String path) throws IOException {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	private byte[] assetBytes(String path) throws IOException {
		try (InputStream in = context.getAssets().open(path)) {
			return in.readAllBytes();
		}
	}

	/** Long-presses the cell and returns the context menu that the window shows as a dialog. */
	private AlertDialog longPress(RecyclerView grid, int cell) {
		// Fails if no listener consumes the long click; the context menu then shows as an
		// AlertDialog, which the shadow records as the latest one.
		assertTrue(grid.getChildAt(cell).performLongClick());
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void startsTitledWithOneCellPerThumbnailInColumnsSizedForTheDisplay() throws Exception {
		Gallery180998 activity = startFromLauncher();

		assertEquals(activity.getString(R.string.Gallery180998_activity_title), activity.getTitle().toString());
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// On a 1000 px wide screen the grid is expected to use 4 columns, each thumbnail 1000 / 4
		// = 250 px wide.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(250, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		int thumbnails = activity.getResources().getStringArray(R.array.Gallery180998_photo_index_files).length;
		assertEquals(thumbnails, grid.getAdapter().getItemCount());
		// Every item is expected to be a laid-out child at once, so child indexes below equal
		// adapter positions.
		assertEquals(thumbnails, grid.getChildCount());
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-mdpi")
	public void displayThatDividesEvenlyKeepsItsColumns() throws Exception {
		RecyclerView grid = startFromLauncher().findViewById(R.id.recycler);
		// 1080 px splits into 3 columns of 1080 / 3 = 360 px.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(360, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
	}

	@Test
	public void eachCellShowsItsOwnDecodedThumbnailWithSpacing() throws Exception {
		Gallery180998 activity = startFromLauncher();
		finishLoads();

		RecyclerView grid = activity.findViewById(R.id.recycler);
		String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery180998_photo_index_files);
		for (int i = 0; i < thumbnails.length; i++) {
			ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
			assertTrue("cell " + i, decodeAsset(FOLDER + thumbnails[i]).sameAs(shown(cell)));
		}
		assertEquals(1, grid.getItemDecorationCount());
		// GridSpacingDecoration gives each side round(spacingDp × 1 / 2) px at this density, so 2
		// px comes from a spacing of 3 or 4 dp.
		assertEquals(2, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(0)));
	}

	@Test
	public void longPressOffersShareButNotWallpaperWhileTheLicenceRefuses() throws Exception {
		AlertDialog menu = longPress(startFromLauncher().findViewById(R.id.recycler), 0);

		assertEquals(context.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
		ListAdapter items = menu.getListView().getAdapter();
		// LicenseChecker.isRestricted() returns true, so the menu is expected to hold only the
		// share item.
		assertEquals(1, items.getCount());
		assertEquals(context.getString(R.string.photo_context_menu_share), ((MenuItem) items.getItem(0)).getTitle().toString());
	}

	@Test
	public void wallpaperChangedElsewhereShowsNoToast() throws Exception {
		startFromLauncher();
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver must be registered for the broadcast, or the missing toast below would
		// prove nothing.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(changed));

		context.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void loadedPhotoIsCachedButNotShownInAViewThatNowWaitsOnAnother() throws Exception {
		String path = FOLDER + "photo_orange_diamond.jpg";
		ImageView recycled = new ImageView(context);
		// The view's tag names another photo, as after the view was recycled, so the finished load
		// must leave it empty.
		recycled.setTag(FOLDER + "photo_purple_bar.jpg");
		new ImageLoadTask(recycled, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		finishLoads();

		assertNull(recycled.getDrawable());
		// A null task works here only because the photo is already cached: on a miss getBitmap
		// would call executeOnExecutor on it.
		assertTrue(decodeAsset(path).sameAs(ImageCache.getInstance(context).getBitmap(path, null).getBitmap()));
	}

	@Test
	public void tappingACellOpensItsPhoto() throws Exception {
		Gallery180998 activity = startFromLauncher();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		String[] photos = activity.getResources().getStringArray(R.array.Gallery180998_photo_files);

		// Cell 1 rules out the default index 0, and the last cell checks the end of the photo
		// list.
		for (int cell : new int[] { 1, photos.length - 1 }) {
			grid.getChildAt(cell).performClick();
			// Takes the started intent off the shadow's queue, so each loop pass sees only its
			// own.
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Gallery180998_Content.class.getName(), opened.getComponent().getClassName());
			assertEquals(cell, opened.getIntExtra("index_position", -1));

			Gallery180998_Content content = Robolectric.buildActivity(Gallery180998_Content.class, opened).setup().get();
			finishLoads();
			assertTrue(decodeAsset(FOLDER + photos[cell]).sameAs(shown(content.findViewById(R.id.photo))));
		}
	}

	@Test
	public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
		Gallery180998 activity = startFromLauncher();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		int last = grid.getChildCount() - 1;
		// Item 0 is share, the menu's only item.
		shadowOf(longPress(grid, last)).clickOnItem(0);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		String photo = FOLDER + activity.getResources().getStringArray(R.array.Gallery180998_photo_files)[last];
		// The stream is resolved through FileAssetProvider, whose bytes must equal the raw asset,
		// not a re-encoded bitmap.
		try (InputStream in = context.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(assetBytes(photo), in.readAllBytes());
		}
	}

	@Test
	public void menuItemOfAnUnboundCellStartsNothing() throws Exception {
		Gallery180998 activity = startFromLauncher();
		// An item no long-pressed cell produced: the activity must decline it and start nothing.
		RoboMenuItem unbound = new RoboMenuItem(-1);
		unbound.setGroupId(3);

		assertFalse(activity.onContextItemSelected(unbound));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test(expected = FileNotFoundException.class)
	public void providerRefusesAMissingAsset() throws Exception {
		// openFd fails for the missing asset, and the provider turns that failure into
		// FileNotFoundException.
		context.getContentResolver().openInputStream(
				Uri.parse("content://com.selverex.wallpapertaylorswift.provider.FileAssetProvider/" + FOLDER + "missing.jpg"));
	}
}
