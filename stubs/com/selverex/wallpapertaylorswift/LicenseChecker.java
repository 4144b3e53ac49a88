/*
 * Stand-in for the licence service, which is not available here. It always refuses, so what the
 * licence guards stays restricted.
 */
package com.selverex.wallpapertaylorswift;

public final class LicenseChecker {
	private LicenseChecker() {
	}

	public static boolean isRestricted() {
		return true;
	}
}
