/*
 * An EditText that moves focus back to a GenesisGLSurfaceView when the back key is pressed.
 * setGenesisGLSurfaceView must be called first, because onKeyDown dereferences that view.
 */
package org.brarora.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class GenesisEditText extends EditText {


	private GenesisGLSurfaceView mGenesisGLSurfaceView;


	public GenesisEditText(Context pContext) {
		super(pContext);
	}

	public GenesisEditText(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public GenesisEditText(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	public void setGenesisGLSurfaceView(GenesisGLSurfaceView pGenesisGLSurfaceView){
		mGenesisGLSurfaceView = pGenesisGLSurfaceView;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent)
	{
		super.onKeyDown(pKeyCode, pKeyEvent);
		if (pKeyCode == KeyEvent.KEYCODE_BACK){
			mGenesisGLSurfaceView.requestFocus();
		}
		// Reports every key as handled, whatever the superclass returned.
		return true;
	}

}
