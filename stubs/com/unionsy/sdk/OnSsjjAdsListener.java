// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: only what the project calls.
package com.unionsy.sdk;

public interface OnSsjjAdsListener {
	void onShow();

	void onShowFailed();

	void onDismiss();
}
