package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK (an ad service, not rebuilt here): init does nothing and
 * getAds always returns the same AdService, which shows no ad.
 */
public class AppBrain {

	private static final AdService sAds = new AdService();

	public static void init(Context context) {
	}

	public static AdService getAds() {
		return sAds;
	}
}
