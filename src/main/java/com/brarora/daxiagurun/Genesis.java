/*
 * Loads two native libraries when the class is first used, then on create initializes the ad SDK,
 * preloads pause-screen and full-screen ads and builds a static Handler that maps message codes to
 * UI actions. The public Show* and SendScore methods only post messages to that handler, so the
 * actions run on the handler's thread. onCreate must run before any of them, because they
 * dereference the static handler.
 */
package com.brarora.daxiagurun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionsy.sdk.OnSsjjAdsListener;
import com.unionsy.sdk.SsjjAdsManager;
import com.unionsy.sdk.SsjjFullScreenManager;
import com.unionsy.sdk.SsjjPauseScreenManager;

import org.brarora.lib.GenesisActivity;

public class Genesis extends GenesisActivity {
	static {
		System.loadLibrary("GenesisA");

		System.loadLibrary("javaSdk");
	}

	public static Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SsjjAdsManager.init(this);

		SsjjPauseScreenManager.preLoad(this);

		SsjjFullScreenManager.preLoad(this);

		Intent data = new Intent();
		// Reports result code 10001 with an empty Intent to whatever started this activity.
		this.setResult(10001, data);

		// Static, so the public Show* methods can reach the handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					SsjjPauseScreenManager.show(Genesis.this,
							mOnSsjjAdsListener, 5000);
					break;
				case 2001:
					// msg.arg1 为 1 显示 0 隐藏
					if (msg.arg1 == 1) {
						ShowBarrae(true);
					} else {
						ShowBarrae(false);
					}
					break;
				case 1003:
					gotoOffers();
					break;
				// Has no break: after clearing the ad cache it falls through into the default
				// branch.
				case 1004:
					SsjjAdsManager.clearCache(Genesis.this);
					// 继续交给父类处理
				default:
					super.handleMessage(msg);
				}
			}
		};

	}

	private void gotoOffers() {
		Intent intent = new Intent();
		intent.setClass(this, OffersActivity.class);
		startActivity(intent);
	}

	private OnSsjjAdsListener mOnSsjjAdsListener = new OnSsjjAdsListener() {
		@Override
		public void onShow() {
		}

		@Override
		public void onShowFailed() {
		}

		@Override
		public void onDismiss() {
		}
	};

	@Override
	protected void onResume() {

		super.onResume();
	}

	public void ShowPauseScreen(String str) {
		Message msg = new Message();
		msg.what = 1001;
		handler.sendMessage(msg);
	}

	public void ShowBarraeScreenShow(String str) {
		Message msg = new Message();
		msg.what = 2001;
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}

	public void ShowBarraeScreenHide(String str) {
		Message msg = new Message();
		msg.what = 2001;
		msg.arg1 = 0;
		handler.sendMessage(msg);
	}

	public void SendScore(int score) {
		Message msg = new Message();
		// Code 3001 has no case in the handler, so it reaches the default branch with arg1 set to
		// 123.
		msg.what = 3001;
		msg.arg1 = 123;
		handler.sendMessage(msg);
	}
}
