/*
 * Routes input to the engine: touches, back and menu keys, typed text and lifecycle events are
 * each wrapped in a Runnable and queued to the GL thread, where the renderer handles them. Text
 * also flows the other way: openIMEKeyboard copies the engine's text into the hidden field and
 * shows the keyboard. A wrapper that listens to that field reports the typing back.
 */
package org.brarora.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * GL view of the engine: hands touches, keys and text to the renderer on the GL thread.
 */
public class GenesisGLSurfaceView extends GLSurfaceView {

	private final GenesisRenderer mGenesisRenderer;
	private final GenesisEditText mGenesisEditText;
	private final GenesisTextInputWraper mGenesisTextInputWraper;

	public GenesisGLSurfaceView(Context pContext, GenesisRenderer pGenesisRenderer, GenesisEditText pGenesisEditText) {
		super(pContext);
		// Lets the view take focus back from the text field.
		this.setFocusableInTouchMode(true);

		this.mGenesisRenderer = pGenesisRenderer;
		this.mGenesisRenderer.SetGenesisGLSurfaceView(this);
		// setRenderer starts the GL thread, so every later queueEvent has a thread to run on.
		this.setRenderer(pGenesisRenderer);

		this.mGenesisEditText = pGenesisEditText;
		this.mGenesisEditText.setGenesisGLSurfaceView(this);
		this.mGenesisTextInputWraper = new GenesisTextInputWraper(this);
		this.mGenesisEditText.addTextChangedListener(this.mGenesisTextInputWraper);
		this.mGenesisEditText.setOnEditorActionListener(this.mGenesisTextInputWraper);
	}

	public GenesisEditText getGenesisEditText() {
		return this.mGenesisEditText;
	}

	/**
	 * Called by the engine from the GL thread: the text field gets the engine's text and focus,
	 * and the soft keyboard shows.
	 */
	public void openIMEKeyboard() {
		// Read here on the GL thread; the view changes are posted to the UI thread, because views
		// may only be touched there.
		final String text = this.mGenesisRenderer.getContentText();
		this.post(new Runnable() {
			@Override
			public void run() {
				mGenesisEditText.setText(text);
				mGenesisTextInputWraper.setOriginText(text);
				mGenesisEditText.requestFocus();
				final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Comes after requestFocus, because the soft keyboard is shown for the focused
				// field.
				imm.showSoftInput(mGenesisEditText, 0);
			}
		});
	}

	public void insertText(final String pText) {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mGenesisRenderer.handleInsertText(pText);
			}
		});
	}

	public void deleteBackward() {
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mGenesisRenderer.handleDeleteBackward();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mGenesisRenderer.handleOnResume();
			}
		});
	}

	@Override
	public void onPause() {
		// Queued before super.onPause pauses the GL thread.
		this.queueEvent(new Runnable() {
			@Override
			public void run() {
				mGenesisRenderer.handleOnPause();
			}
		});
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final int pointerCount = pMotionEvent.getPointerCount();
		// The pointer data are copied into arrays because the MotionEvent is recycled after
		// dispatch, while the Runnables run later on the GL thread.
		final int[] ids = new int[pointerCount];
		final float[] xs = new float[pointerCount];
		final float[] ys = new float[pointerCount];
		for (int i = 0; i < pointerCount; i++) {
			ids[i] = pMotionEvent.getPointerId(i);
			xs[i] = pMotionEvent.getX(i);
			ys[i] = pMotionEvent.getY(i);
		}
		// For a down or up this is the pointer that changed: when a second finger lands,
		// pointerCount is 2 and index is 1, so only that finger's id and position are sent.
		final int index = pMotionEvent.getActionIndex();
		final int id = ids[index];
		final float x = xs[index];
		final float y = ys[index];

		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGenesisRenderer.handleActionDown(id, x, y);
				}
			});
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGenesisRenderer.handleActionUp(id, x, y);
				}
			});
			break;
		case MotionEvent.ACTION_MOVE:
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGenesisRenderer.handleActionMove(ids, xs, ys);
				}
			});
			break;
		case MotionEvent.ACTION_CANCEL:
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGenesisRenderer.handleActionCancel(ids, xs, ys);
				}
			});
			break;
		}
		// Every touch is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pKeyEvent) {
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					mGenesisRenderer.handleKeyDown(pKeyCode);
				}
			});
			// Back and menu go only to the engine, and the activity's own back handling does not
			// run for them.
			return true;
		default:
			return super.onKeyDown(pKeyCode, pKeyEvent);
		}
	}
}
