/*
 * Starts whichever activity the manifest marks as launcher, waits for its thumbnails and prints
 * the title, the column count and each cell's width and asset. It asserts nothing; it borrows
 * GalleryTest's decoding and comparing helpers but does not hold background loads back, so it
 * polls the grid instead of running the loads itself.
 */
package com.selverex.wallpapertaylorswift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app in Robolectric as a launcher does, through the
 * activity that the manifest marks MAIN/LAUNCHER, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Thumbnails load on background threads; wait up to five seconds for every cell.
		for (int wait = 0; wait < 100 && !allShown(grid); wait++) {
			// The pause lets the background threads finish decoding; idling the main looper then
			// runs their onPostExecute calls that set the drawables.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}

		String[] thumbnails = context.getResources().getStringArray(R.array.Gallery180998_photo_index_files);
		System.out.println("Started " + launcher.getName() + " on a "
				+ grid.getRootView().getWidth() + "x" + grid.getRootView().getHeight() + " px display");
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Grid: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() + " columns, "
				+ grid.getChildCount() + " cells");
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
			String photo = "nothing yet";
			// Each cell is compared against every thumbnail by decoding it, and the last match
			// wins; a cell with no drawable keeps "nothing yet".
			for (String name : thumbnails) {
				if (cell.getDrawable() != null && GalleryTest.decodeAsset(GalleryTest.FOLDER + name).sameAs(GalleryTest.shown(cell))) {
					photo = name;
				}
			}
			System.out.println("Cell " + (i + 1) + " (" + cell.getLayoutParams().width + " px): " + photo);
		}
	}

	private static boolean allShown(RecyclerView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A single empty cell is enough to keep waiting.
			if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}
}
