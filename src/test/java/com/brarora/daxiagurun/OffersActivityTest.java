/*
 * Robolectric tests of the points screen against SsjjOffersManager's in-memory balance. Each test
 * empties the balance and opens the activity. It then types into the award or spend field, clicks
 * that field's button and checks the message text.
 */
package com.brarora.daxiagurun;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.unionsy.sdk.offers.SsjjOffersManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OffersActivityTest {
	private OffersActivity activity;
	private TextView message;

	@Before
	public void open() {
		// The stand-in's balance lives as long as the test JVM: empty it first.
		SsjjOffersManager.changePointsSync(-SsjjOffersManager.changePointsSync(0));
		activity = Robolectric.buildActivity(OffersActivity.class).setup().get();
		message = activity.findViewById(R.id.tv_msg);
	}

	private void enter(int field, String points, int button) {
		((EditText) activity.findViewById(field)).setText(points);
		activity.findViewById(button).performClick();
	}

	@Test
	public void openingShowsTheBalance() {
		assertEquals("您剩余 0积分", message.getText().toString());
	}

	@Test
	public void awardThenSpendWithinAndOverTheBalance() {
		enter(R.id.edt_point_award, "50", R.id.btn_point_award);
		assertEquals("您已奖励 50积分，剩余 50积分", message.getText().toString());
		enter(R.id.edt_point_spend, "20", R.id.btn_point_spend);
		assertEquals("您已消费 20积分，剩余 30积分", message.getText().toString());
		// Spending 31 from a balance of 30 would leave -1, so changePointsSync refuses and onFail
		// gets code 1. The balance stays 30, as the query then shows.
		enter(R.id.edt_point_spend, "31", R.id.btn_point_spend);
		assertEquals("操作失败。code = 1, 积分不足", message.getText().toString());

		activity.findViewById(R.id.btn_query).performClick();
		assertEquals("您剩余 30积分", message.getText().toString());
	}

	@Test
	public void emptyOrNonNumericPointsFail() {
		// Neither an empty field nor letters give a number, and both are expected to end in the
		// same failure text.
		enter(R.id.edt_point_award, "", R.id.btn_point_award);
		assertEquals("操作失败！", message.getText().toString());
		enter(R.id.edt_point_spend, "abc", R.id.btn_point_spend);
		assertEquals("操作失败！", message.getText().toString());
	}

	@Test
	public void showButtonsOpenTheOffersWall() {
		activity.findViewById(R.id.btn_show1).performClick();
		activity.findViewById(R.id.btn_show2).performClick();
		// The offers show answers onShowFailed each time, so each of the two buttons is expected
		// to log the same line under the OffersActivity tag.
		assertEquals(2, ShadowLog.getLogsForTag("OffersActivity").stream()
				.filter(l -> l.msg.equals("积分墙已打开，但加载失败")).count());
	}
}
