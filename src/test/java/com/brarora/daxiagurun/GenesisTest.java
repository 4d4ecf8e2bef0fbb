/*
 * Robolectric tests that launch the app's launcher activity, with GenesisRenderer's native calls
 * recorded by ShadowGenesisRenderer. They drive the views, dialogs and lifecycle, then compare the
 * recorded calls. Each test starts from an emptied call list and a freshly set-up activity, and
 * picks the frame's children by the order onCreate adds them. Work reaching the engine crosses two
 * queues, the GL thread and the main looper, so tests call glSync and idle in the order the code
 * hands work between them.
 */
package com.brarora.daxiagurun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.brarora.lib.GenesisEditText;
import org.brarora.lib.GenesisGLSurfaceView;
import org.brarora.lib.GenesisRenderer;
import org.brarora.lib.ShadowGenesisRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGenesisRenderer.class)
public class GenesisTest {
	/**
	 * Static and shared by every test, so launch empties it first; the GL thread writes to it
	 * while the test thread reads it.
	 */
	private final List<String> engine = ShadowGenesisRenderer.calls;
	private ActivityController<? extends Activity> controller;
	private Genesis genesis;
	private GenesisEditText editText;
	private GenesisGLSurfaceView glView;
	private View cover;

	/** Starts the launcher activity that the manifest names, as the launcher would. */
	@Before
	public void launch() throws Exception {
		engine.clear();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup();
		genesis = (Genesis) controller.get();
		// The content view's only child is the frame built in onCreate; its children 0, 1 and 2
		// are the text field, the GL view and the cover.
		ViewGroup frame = (ViewGroup) ((ViewGroup) genesis.findViewById(android.R.id.content)).getChildAt(0);
		editText = (GenesisEditText) frame.getChildAt(0);
		glView = (GenesisGLSurfaceView) frame.getChildAt(1);
		cover = frame.getChildAt(2);
	}

	/** Waits until the GL thread has run everything queued before. */
	private void glSync() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// queueEvent runs tasks in order, so once this latch counts down every earlier queued
		// event has run; the 5 second wait fails the test instead of hanging it.
		genesis.runOnGLThread(latch::countDown);
		assertTrue(latch.await(5, TimeUnit.SECONDS));
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> adLog() {
		return ShadowLog.getLogsForTag("SsjjAds").stream().map(l -> l.msg).toList();
	}

	private GenesisRenderer renderer() {
		// The renderer is private to the view, so it is read by reflection.
		return ReflectionHelpers.getField(glView, "mGenesisRenderer");
	}

	@Test
	public void launchStartsEngineAndAds() throws Exception {
		assertTrue(genesis.isResumed());
		assertEquals(10001, shadowOf(genesis).getResultCode());
		assertNotNull(Genesis.handler);
		assertTrue(adLog().containsAll(List.of("init com.brarora.daxiagurun", "preLoad pause screen", "preLoad full screen")));
		assertEquals(View.VISIBLE, cover.getVisibility());
		glSync();
		assertTrue(engine.contains("resume"));

		// The surface comes up: nativeInit gets the screen and assets, then message 1 hides the cover.
		renderer().onSurfaceCreated(null, null);
		var dm = genesis.getResources().getDisplayMetrics();
		assertEquals("init " + dm.widthPixels + "x" + dm.heightPixels + " " + dm.xdpi + "x" + dm.ydpi + " true", engine.get(engine.size() - 1));
		idle();
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void showPauseScreenRequestsTheAd() {
		genesis.ShowPauseScreen("");
		idle();
		assertTrue(adLog().contains("show pause screen, 5000 ms"));
	}

	@Test
	public void barraeShowsAndHidesTheCover() {
		genesis.ShowBarraeScreenHide("");
		idle();
		assertEquals(View.GONE, cover.getVisibility());
		genesis.ShowBarraeScreenShow("");
		idle();
		assertEquals(View.VISIBLE, cover.getVisibility());
	}

	@Test
	public void messagesOpenOffersAndClearCache() {
		Genesis.handler.sendEmptyMessage(1003);
		Genesis.handler.sendEmptyMessage(1004);
		idle();
		assertEquals(OffersActivity.class.getName(), shadowOf(genesis).getNextStartedActivity().getComponent().getClassName());
		assertTrue(adLog().contains("clearCache"));
	}

	@Test
	public void touchesAndKeysReachTheEngine() throws Exception {
		// The test expects each y to arrive shifted by this 40, so a touch at y 20 reaches the
		// engine as 60.0.
		renderer().setDetaleY(40);
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 15, 25, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 15, 25, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_CANCEL, 15, 25, 0));
		glView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		glView.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// One sync covers all six events, because they were queued in order.
		glSync();
		assertEquals(List.of("begin 0 10.0 60.0", "move [0][15.0][65.0]", "end 0 15.0 65.0", "cancel [0][65.0]", "key 4", "key 82"),
				engine.subList(engine.indexOf("begin 0 10.0 60.0"), engine.size()));
	}

	@Test
	public void typedTextReachesTheEngineAndBackReturnsFocus() throws Exception {
		assertTrue(editText.requestFocus());
		editText.setText("ab");
		// The test expects the newline to hand the preceding "ab" to the engine as one insert.
		editText.append("\n");
		glSync();
		assertEquals("insert ab", engine.get(engine.size() - 1));

		// Back on the text field is expected to give focus back to the GL view.
		editText.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(glView.hasFocus());
	}

	@Test
	public void engineOpensTheKeyboardWithItsText() throws Exception {
		ShadowGenesisRenderer.contentText = "hello";
		genesis.runOnGLThread(glView::openIMEKeyboard);
		// openIMEKeyboard reads the text on the GL thread and then posts to the main looper, so
		// glSync must come before idle.
		glSync();
		idle();
		assertEquals("hello", editText.getText().toString());
		assertTrue(editText.hasFocus());
		assertTrue(shadowOf((InputMethodManager) genesis.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
	}

	@Test
	public void dialogsShowAndEditTextGoesToTheEngine() throws Exception {
		genesis.showDialog("title", "message");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("message", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());

		genesis.showEditTextDialog("name", "abc", InputType.TYPE_CLASS_TEXT, InputType.TYPE_TEXT_FLAG_CAP_WORDS, EditorInfo.IME_ACTION_DONE, 5);
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals("abc", input.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, input.getInputType());
		assertEquals(EditorInfo.IME_ACTION_DONE, input.getImeOptions());
		// With a maximum length of 5, the filter keeps "abcde" of the eight letters, and that is
		// what the engine must receive.
		input.setText("abcdefgh");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's listener runs through the main looper and only then queues the insert on
		// the GL thread, so the looper is idled before glSync.
		idle();
		glSync();
		assertEquals("insert abcde", engine.get(engine.size() - 1));
	}

	@Test
	public void pauseAndStopReachTheEngine() throws Exception {
		controller.pause().stop();
		glSync();
		// onPause queues the pause and onStop queues the stop after it, so they are the last two
		// calls.
		assertEquals(List.of("pause", "stop"), engine.subList(engine.size() - 2, engine.size()));
	}

	@Test
	public void rendererSettingsPassToTheEngine() throws Exception {
		GenesisRenderer renderer = renderer();
		renderer.setConfig("game", "scene", true);
		renderer.setStorage(2, "pkg", "apk");
		ShadowGenesisRenderer.contentText = "text";
		assertEquals("text", renderer.getContentText());
		assertEquals(List.of("config game scene true", "storage 2 pkg apk"),
				engine.subList(engine.size() - 2, engine.size()));
	}

	@Test
	public void animationIntervalPacesFrames() {
		GenesisRenderer renderer = renderer();
		// This is a static setting, so the finally block puts back 1/60 and later tests in the
		// same JVM draw at the usual rate.
		GenesisRenderer.setAnimationInterval(0.1);
		try {
			long start = System.nanoTime();
			for (int i = 0; i < 3; i++) {
				renderer.onDrawFrame(null);
			}
			// Three frames paced 0.1 s apart span at least two intervals, which is 0.2 s or
			// 200000000 ns.
			assertTrue(System.nanoTime() - start >= 200000000L);
			assertEquals(3, engine.stream().filter("render"::equals).count());
		} finally {
			GenesisRenderer.setAnimationInterval(1.0 / 60);
		}
	}
}
