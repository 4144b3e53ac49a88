package com.selverex.wallpapertaylorswift;

/** Told when a photo in a list or grid is tapped. */
public interface PhotoClickListener {
	void openPhoto(int index);
}
