/*
 * Callbacks for showing a message dialog, showing a configured text-entry dialog and queuing work
 * on the GL thread.
 */
package org.brarora.lib;

public interface GenesisHelperListener {
	public void showDialog(String pTitle, String pMessage);
	public void showEditTextDialog(final String pTitle, final String pMessage, final int pInputMode, final int pInputFlag, final int pReturnType, final int pMaxLength);
	public void runOnGLThread(final Runnable pRunnable);
}
