// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: there are no ads, so a show
// request answers onShowFailed().
package com.unionsy.sdk;

import android.content.Context;
import android.util.Log;

public class SsjjPauseScreenManager {
	public static void preLoad(Context context) {
		Log.i(SsjjAdsManager.TAG, "preLoad pause screen");
	}

	public static void show(Context context, OnSsjjAdsListener listener, int timeoutMillis) {
		Log.i(SsjjAdsManager.TAG, "show pause screen, " + timeoutMillis + " ms");
		listener.onShowFailed();
	}
}
