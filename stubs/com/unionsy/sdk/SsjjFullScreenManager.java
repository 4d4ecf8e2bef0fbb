// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: there are no ads to preload.
package com.unionsy.sdk;

import android.content.Context;
import android.util.Log;

public class SsjjFullScreenManager {
	public static void preLoad(Context context) {
		Log.i(SsjjAdsManager.TAG, "preLoad full screen");
	}
}
