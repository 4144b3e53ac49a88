/*
 * Stand-in for the ad service's content-ad loader, which is not available here: no ad is loaded,
 * so the ad layout is hidden.
 */
package com.selverex.wallpapertaylorswift;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
	private AdLoader() {
	}

	public static void loadContentAd(Activity activity, LinearLayout layout) {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
