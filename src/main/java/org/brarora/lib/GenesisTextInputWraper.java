/*
 * Watches the GenesisEditText and forwards typed input to the GL surface view. TextWatcher calls
 * arrive in order: beforeTextChanged records the edit's start, onTextChanged records how many
 * characters were inserted, and afterTextChanged reads both to pull out the inserted span. Outside
 * full-screen IME mode, an inserted span of exactly "\n" sends the field's text without that
 * newline to insertText. In full-screen mode, onEditorAction deletes mOriginText.length()
 * characters through deleteBackward and then inserts the field's text ending in a newline.
 * setOriginText must be called before such an action, because that length is read.
 */
package org.brarora.lib;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class GenesisTextInputWraper implements TextWatcher, OnEditorActionListener {


	private final static String TAG = GenesisTextInputWraper.class.getSimpleName();

	// ===========================================================
	// Fields
	// ===========================================================

	private String mText;
	private final GenesisGLSurfaceView mGenesisGLSurfaceView;
	private String mOriginText;
	// 向前输的字符数目
	private int mCountChar;
    private int mCurrentInputPos;
	// ===========================================================
	// Constructors
	// ===========================================================

	public GenesisTextInputWraper(final GenesisGLSurfaceView pGenesisGLSurfaceView  ) {

		this.mGenesisGLSurfaceView = pGenesisGLSurfaceView;
	}
	/**
	 * Asks the InputMethodManager whether the soft keyboard is in full-screen mode.
	 */
	private boolean isFullScreenEdit(){
		final TextView textField = mGenesisGLSurfaceView.getGenesisEditText();
		final InputMethodManager imm = (InputMethodManager)textField.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		return  imm.isFullscreenMode();
	}

	public void setOriginText(String pOriginText){
		this.mOriginText = pOriginText;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================


	@Override
	public void afterTextChanged(final Editable pS) {

		// A pure deletion reports count 0, so only insertions outside full-screen mode are
		// examined.
		if(!this.isFullScreenEdit() && this.mCountChar > 0){

			int start = mCurrentInputPos;
			int end = start + this.mCountChar;
			// For example, with "ab" and a newline typed at position 2: start 2, count 1, str
			// "\n", trueStr "ab". Pasting "x\n" gives count 2, so str is not "\n" and nothing is
			// sent.
			String str = pS.subSequence(start, end).toString();
			if(str.equals("\n"))
			{

				String trueStr =   pS.subSequence(0, start).toString() +  pS.subSequence(end, pS.length()).toString();
				this.mGenesisGLSurfaceView.insertText(trueStr);
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence pCharSequence, int start, int count,
			int after) {
		this.mText= pCharSequence.toString();
        this.mCurrentInputPos = start;

	}

	@Override
	public void onTextChanged(CharSequence pS, int start , int before, int count) {

		// 向前输入的字符
		this.mCountChar = count;
	}


	@Override
	public boolean onEditorAction(TextView pTextView, int pActionID, KeyEvent pKeyEvent) {
		if (this.mGenesisGLSurfaceView.getGenesisEditText() == pTextView &&  this.isFullScreenEdit()) {
			// 全屏输入结束：先删除原文本，再插入新文本
			for (int i = this.mOriginText.length(); i > 0; i--) {
				mGenesisGLSurfaceView.deleteBackward();
			}
		    String  insertText = pTextView.getText().toString();
		    // Empty text becomes "\n", "hi" becomes "hi\n", and "hi\n" is left as it is.
		    if (insertText.compareTo("") == 0)
		    	insertText = "\n";
		    
		    if('\n' != insertText.charAt(insertText.length()-1))
		    	insertText +='\n';
			mGenesisGLSurfaceView.insertText(insertText);
		}

		// Any DONE action returns focus to the surface view, whether or not the keyboard was
		// full-screen.
		if (pActionID == EditorInfo.IME_ACTION_DONE) {
			this.mGenesisGLSurfaceView.requestFocus();
		}
		// Returning false leaves the action unconsumed, so the TextView's default handling still
		// runs.
		return false;
	}
}
