package com.selverex.wallpapertaylorswift;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. Each screen names its layout and title through these hooks, may
 * change its ad choices, and calls initializeActivity() from onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	protected boolean shouldShowAds() {
		return false;
	}

	protected boolean shouldShowInterstitial() {
		return false;
	}

	/** The app's activity classes, by name. */
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	protected abstract String getActivityTitle();

	/** Sets the screen's content view. */
	protected abstract void inflateLayout();

	/** Rebuilds the ad layout. There is no ad layout of its own to rebuild without an ad service. */
	public void reloadAdLayout() {
	}

	/** Lays the screen out and titles it. */
	protected void initializeActivity() {
		inflateLayout();
		setTitle(getActivityTitle());
	}
}
