package com.selverex.wallpapertaylorswift;

import android.app.Activity;
import android.content.Intent;

/**
 * What setting a wallpaper falls back on. This build does not force the chooser on old platforms,
 * and offers no fallback screen when no app takes ATTACH_DATA, so the wallpaper is then set
 * straight from the asset.
 */
final class WallpaperFallback {
	private WallpaperFallback() {
	}

	static boolean isChooserForced() {
		return false;
	}

	static boolean isAvailable() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	static void show(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
