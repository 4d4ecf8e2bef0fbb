// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: the offers wall has no ads
// (show answers onShowFailed()); the points balance is kept here, in memory, starting at 0.
package com.unionsy.sdk.offers;

import android.app.Activity;
import android.util.Log;

import com.unionsy.sdk.OnSsjjAdsListener;

public class SsjjOffersManager {
	public static final int ERROR_NOT_ENOUGH_POINTS = 1;

	private static int sPoints = 0;

	public static void show(Activity activity, OnPointsChangeListener pointsListener,
			OnSsjjAdsListener adsListener) {
		show(activity, pointsListener, adsListener, true, 1);
	}

	public static void show(Activity activity, OnPointsChangeListener pointsListener,
			OnSsjjAdsListener adsListener, boolean flag, int type) {
		Log.i("SsjjAds", "show offers, " + flag + ", " + type);
		adsListener.onShowFailed();
	}

	public static void hide() {
		// No wall is ever open here.
	}

	/** Adds deltaPoints and answers onPointsChange, or onFail when the balance would go below 0. */
	public static void changePoints(int deltaPoints, OnPointsChangeListener listener) {
		int remainPoints = changePointsSync(deltaPoints);
		if (remainPoints == -1) {
			listener.onFail(ERROR_NOT_ENOUGH_POINTS);
		} else {
			listener.onPointsChange(deltaPoints, remainPoints);
		}
	}

	/** Returns the new balance, or -1 when it would go below 0. */
	public static synchronized int changePointsSync(int deltaPoints) {
		if (sPoints + deltaPoints < 0) {
			return -1;
		}
		sPoints += deltaPoints;
		return sPoints;
	}

	public static String getErrorString(int errorCode) {
		return errorCode == ERROR_NOT_ENOUGH_POINTS ? "积分不足" : "未知错误";
	}
}
