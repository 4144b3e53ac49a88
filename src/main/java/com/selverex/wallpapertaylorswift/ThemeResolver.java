package com.selverex.wallpapertaylorswift;

import android.content.Context;

/** Resolves the theme that the app is configured with. */
public final class ThemeResolver {
	private ThemeResolver() {
	}

	/** The application theme from the manifest. */
	public static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}
}
