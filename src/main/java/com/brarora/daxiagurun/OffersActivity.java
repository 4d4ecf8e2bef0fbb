/*
 * Screen for an offer wall's points: buttons show the wall in one of two modes, or award, spend or
 * query points. Every points operation goes through SsjjOffersManager.changePoints with a signed
 * delta, where a query is a delta of zero. The SDK reports back to onPointsChangeListener, which
 * writes a summary into tvMsg. The *Sync variants call changePointsSync instead, which returns the
 * remaining points, and treat -1 as failure. They build the same message, but onClick only uses
 * the asynchronous calls.
 */
package com.brarora.daxiagurun;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unionsy.sdk.OnSsjjAdsListener;
import com.unionsy.sdk.offers.OnPointsChangeListener;
import com.unionsy.sdk.offers.SsjjOffersManager;

public class OffersActivity extends Activity {

	private static final String TAG = OffersActivity.class.getSimpleName();

	/** 积分信息 */
	private TextView tvMsg;

	/**
	 * Holds the text that the award button parses as an int; edtSpend does the same for the spend
	 * button.
	 */
	private EditText edtAward;
	private EditText edtSpend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);

		findViewById(R.id.btn_show1).setOnClickListener(onClick);
		findViewById(R.id.btn_show2).setOnClickListener(onClick);

		findViewById(R.id.btn_point_award).setOnClickListener(onClick);
		findViewById(R.id.btn_point_spend).setOnClickListener(onClick);
		findViewById(R.id.btn_query).setOnClickListener(onClick);

		// Must be assigned before queryPoints runs, because the points callback writes to tvMsg.
		tvMsg = findViewById(R.id.tv_msg);

		edtAward = findViewById(R.id.edt_point_award);
		edtSpend = findViewById(R.id.edt_point_spend);

		// 查询积分
		queryPoints();

	}

	/**
	 * 显示积分墙
	 */
	private void showOffers() {
		SsjjOffersManager.show(this, onPointsChangeListener, mOnSsjjAdsListener);
	}

	/**
	 * 隐藏积分墙
	 */
	private void hideOffers() {
		SsjjOffersManager.hide();
	}

	/**
	 * 查询积分
	 */
	private void queryPoints() {
		SsjjOffersManager.changePoints(0, onPointsChangeListener);
	}

	/**
	 * 消费积分
	 * 
	 * @param points
	 */
	private void spendPoints(int points) {
		// Negates the amount: spending 30 sends a delta of -30, while spending -30 sends +30 and
		// awards.
		SsjjOffersManager.changePoints(-1 * points, onPointsChangeListener);
	}

	/**
	 * 奖励积分
	 * 
	 * @param points
	 */
	private void awardPoints(int points) {
		SsjjOffersManager.changePoints(points, onPointsChangeListener);
	}

	/**
	 * 积分总量改变回调
	 */
	private OnPointsChangeListener onPointsChangeListener = new OnPointsChangeListener() {
		@Override
		public void onPointsChange(int deltaPoints, int remainPoints) {
			String msg = "";
			// The delta's sign picks the wording: delta 50 with 200 left gives "您已奖励 50积分，剩余
			// 200积分", and a zero delta from a query gives "您剩余 200积分".
			if (deltaPoints > 0) {
				msg += "您已奖励 " + deltaPoints + "积分，";
			} else if (deltaPoints < 0) {
				msg += "您已消费 " + (-deltaPoints) + "积分，";
			} else {
				msg += "您";
			}
			msg += "剩余 " + remainPoints + "积分";

			tvMsg.setText(msg);

			Log.i(TAG, "onPointsChange, " + msg);
		}

		@Override
		public void onFail(int errorCode) {
			Log.i(TAG, "onPointsChange, onFail, " + errorCode + ", "
					+ SsjjOffersManager.getErrorString(errorCode));

			// Shows the SDK's text for the error code next to the code itself.
			tvMsg.setText("操作失败。code = " + errorCode + ", "
					+ SsjjOffersManager.getErrorString(errorCode));
		}
	};

	private OnSsjjAdsListener mOnSsjjAdsListener = new OnSsjjAdsListener() {
		@Override
		public void onShow() {
			Log.i(TAG, "打开积分墙");
		}

		@Override
		public void onShowFailed() {
			Log.i(TAG, "积分墙已打开，但加载失败");
		}

		@Override
		public void onDismiss() {
			Log.i(TAG, "关闭积分墙");

		}
	};

	private void changePointsSync(int deltaPoints) {
		int remainPoints = SsjjOffersManager.changePointsSync(deltaPoints);

		String msg = "";
		// changePointsSync returns -1 on failure, so that value never shows as a balance.
		if (remainPoints == -1) {
			msg = "操作失败！";
		} else {
			if (deltaPoints > 0) {
				msg += "您已奖励 " + deltaPoints + "积分，";
			} else if (deltaPoints < 0) {
				msg += "您已消费 " + (-deltaPoints) + "积分，";
			} else {
				msg += "您";
			}
			msg += "剩余 " + remainPoints + "积分";
		}

		tvMsg.setText(msg);
		Log.i(TAG, "changePointsSync, " + msg);
	}

	private void queryPointsSync() {
		changePointsSync(0);
	}

	private void spendPointsSync(int points) {
		changePointsSync(-1 * points);
	}

	private void awardPointsSync(int points) {
		changePointsSync(points);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 显示积分墙
			case R.id.btn_show1:
				// The two show buttons differ only in the boolean they pass.
				SsjjOffersManager.show(OffersActivity.this,
						onPointsChangeListener, mOnSsjjAdsListener, true, 1);
				break;
			case R.id.btn_show2:
				SsjjOffersManager.show(OffersActivity.this,
						onPointsChangeListener, mOnSsjjAdsListener, false, 1);
				break;
			// 奖励积分
			case R.id.btn_point_award:
				// This status text stays until the points callback or the parse-failure branch
				// replaces it.
				tvMsg.setText("正在奖励...");
				// The field must hold an int. Empty or non-numeric text fails the operation.
				try {
					int awardPoints = Integer.valueOf(edtAward.getText().toString());
					awardPoints(awardPoints);
				} catch (NumberFormatException e) {
					tvMsg.setText("操作失败！");
				}
				break;
			// 消费积分
			case R.id.btn_point_spend:
				tvMsg.setText("正在消费...");
				try {
					// Uses the same parsing rule as the award field: empty or non-numeric text
					// shows "操作失败！" and calls no SDK method.
					int spendPoints = Integer.valueOf(edtSpend.getText().toString());
					spendPoints(spendPoints);
				} catch (NumberFormatException e) {
					tvMsg.setText("操作失败！");
				}
				break;
			// 查询积分
			case R.id.btn_query:
				tvMsg.setText("正在查询...");
				queryPoints();
				break;
			default:
				break;
			}
		}
	};
}
