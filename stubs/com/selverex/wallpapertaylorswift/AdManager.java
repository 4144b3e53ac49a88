/*
 * Stand-in for the ad service's manager, which is not available here: it never shows ads.
 */
package com.selverex.wallpapertaylorswift;

import android.content.Context;

public class AdManager {
	public boolean shouldShowAds(Context context, String adType) {
		return false;
	}
}
