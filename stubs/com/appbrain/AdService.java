package com.appbrain;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for AppBrain's AdService (an ad service, not rebuilt here): shows no ad, only a short
 * toast naming the call.
 */
public class AdService {

	public void showInterstitial(Context context) {
		Toast.makeText(context, "AppBrain stand-in: showInterstitial", Toast.LENGTH_SHORT).show();
	}

	public void maybeShowInterstitial(Context context) {
		Toast.makeText(context, "AppBrain stand-in: maybeShowInterstitial", Toast.LENGTH_SHORT).show();
	}
}
