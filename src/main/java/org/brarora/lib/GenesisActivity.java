/*
 * Builds a three-layer screen for the engine: a text field at the bottom, the GL view above it and
 * a start cover on top, with the order of addView deciding which layer draws over which. The
 * activity passes its resume, pause and stop on to the engine through the GL view. The engine uses
 * it through a listener interface: dialogs are built on the UI thread, and runOnGLThread queues
 * work onto the GL thread.
 */
package org.brarora.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.brarora.daxiagurun.R;

/**
 * Hosts the engine: a text field behind the GL view, and the start cover over both until
 * the engine is up.
 */
public class GenesisActivity extends Activity implements GenesisHelperListener {

	private GenesisGLSurfaceView mGenesisGLSurfaceView;
	private GenesisRenderer mGenesisRenderer;
	private View mStartView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameLayout = new FrameLayout(this);

		// Added first, so the GL view and the cover are drawn over it.
		GenesisEditText editText = new GenesisEditText(this);
		frameLayout.addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		DisplayMetrics dm = getResources().getDisplayMetrics();
		mGenesisRenderer = new GenesisRenderer(this);
		// The screen size and density reach the renderer before the GL view that drives it is
		// created.
		mGenesisRenderer.setScreenWidthAndHeight(dm.widthPixels, dm.heightPixels, dm.xdpi, dm.ydpi, getAssets());
		mGenesisGLSurfaceView = new GenesisGLSurfaceView(this, mGenesisRenderer, editText);
		frameLayout.addView(mGenesisGLSurfaceView);

		// Passing the frame with attachToRoot false gives the cover the frame's layout params
		// without adding it yet; it is added last so it lies on top.
		mStartView = getLayoutInflater().inflate(R.layout.start, frameLayout, false);
		frameLayout.addView(mStartView);
		setContentView(frameLayout);
	}

	/** Shows or hides the start cover. */
	public void ShowBarrae(boolean pShow) {
		mStartView.setVisibility(pShow ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGenesisGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGenesisGLSurfaceView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// This is queued after the pause event that onPause queued, so the engine sees pause
		// before stop.
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				mGenesisRenderer.handleOnStop();
			}
		});
	}

	@Override
	public void showDialog(final String pTitle, final String pMessage) {
		// May be called from the GL thread, so the dialog is built on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(GenesisActivity.this).setTitle(pTitle).setMessage(pMessage)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}

	@Override
	public void showEditTextDialog(final String pTitle, final String pMessage, final int pInputMode,
			final int pInputFlag, final int pReturnType, final int pMaxLength) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText input = new EditText(GenesisActivity.this);
				input.setText(pMessage);
				input.setInputType(pInputMode | pInputFlag);
				input.setImeOptions(pReturnType);
				// Caps the typed length: with pMaxLength 5, typing "abcdefgh" leaves "abcde".
				input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pMaxLength) });
				new AlertDialog.Builder(GenesisActivity.this).setTitle(pTitle).setView(input)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mGenesisGLSurfaceView.insertText(input.getText().toString());
							}
						}).show();
			}
		});
	}

	@Override
	public void runOnGLThread(final Runnable pRunnable) {
		mGenesisGLSurfaceView.queueEvent(pRunnable);
	}
}
