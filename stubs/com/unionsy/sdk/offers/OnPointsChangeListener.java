// Stand-in for the ad SDK com.unionsy.sdk, which no registry serves: only what the project calls.
package com.unionsy.sdk.offers;

public interface OnPointsChangeListener {
	void onPointsChange(int deltaPoints, int remainPoints);

	void onFail(int errorCode);
}
