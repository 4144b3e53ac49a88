/*
 * Shows one gallery photo full width: the position from the launching intent picks a file from the
 * photo list, and the shared cache returns that asset at once or starts a load that fills the view
 * later.
 */
package com.selverex.wallpapertaylorswift;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the gallery's photo at the intent's index_position, full width. */
public class Gallery180998_Content extends AndromoActivity {
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery180998_activity_title);
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_content_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeActivity();

		ImageView photo = findViewById(R.id.photo);
		// A missing extra falls back to the first photo; an index past the end of the photo list
		// throws when the array is read.
		int index = getIntent().getIntExtra("index_position", 0);
		String imagePath = "Gallery180998/gallery_871285_672877_180998/" + getResources().getStringArray(R.array.Gallery180998_photo_files)[index];
		ImageLoadTask task = new ImageLoadTask(photo, imagePath);
		// The task shows its result only while the view's tag equals this path, so without the tag
		// an uncached photo would stay blank.
		photo.setTag(imagePath);
		BitmapDrawable drawable = ImageCache.getInstance(this).getBitmap(imagePath, task);
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}
	}
}
