// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: there are no ads here, each
// call is only logged.
package com.unionsy.sdk;

import android.content.Context;
import android.util.Log;

public class SsjjAdsManager {
	static final String TAG = "SsjjAds";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void clearCache(Context context) {
		Log.i(TAG, "clearCache");
	}
}
