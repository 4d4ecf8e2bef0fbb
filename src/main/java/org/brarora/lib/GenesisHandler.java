package org.brarora.lib;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the renderer: message 1, sent once nativeInit has returned, hides the
 * start cover.
 */
public class GenesisHandler extends Handler {

	private final GenesisActivity mActivity;

	public GenesisHandler(GenesisActivity pActivity) {
		this.mActivity = pActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			mActivity.ShowBarrae(false);
		}
	}
}
