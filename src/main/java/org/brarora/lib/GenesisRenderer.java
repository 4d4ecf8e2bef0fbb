/*
 * A GLSurfaceView renderer that connects the Java side to a native engine through static native
 * methods. Screen size, DPI and asset manager are stored first, and onSurfaceCreated then passes
 * them to nativeInit and posts message 1 to a GenesisHandler. onDrawFrame sleeps until
 * sAnimationInterval has passed since the previous frame ended, calls nativeRender and logs the
 * frame count once a second. Touch handlers add mDeltaY to every Y before forwarding it.
 * Lifecycle, key and text-input calls forward directly to native code.
 */
package org.brarora.lib;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GenesisRenderer implements GLSurfaceView.Renderer {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long NANOSECONDSPERSECOND = 1000000000L;
	/**
	 * Splits the wait into whole milliseconds plus remaining nanoseconds for Thread.sleep(long,
	 * int).
	 */
	private static final long NANOSECONDSPERMILLISECOND = 1000000;
	/**
	 * Truncated to whole nanoseconds: 1/60 s gives 16666666. onDrawFrame waits out what is left of
	 * it since the last frame.
	 */
	private static long sAnimationInterval = (long) (1.0 / 60 * GenesisRenderer.NANOSECONDSPERSECOND);

	// ===========================================================
	// Fields
	// ===========================================================

	private long mLastTickInNanoSeconds;
	/**
	 * These stay 0 or null unless setScreenWidthAndHeight runs before the surface is created,
	 * because nativeInit reads them only then.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	private float mScreenDPIWidth;
	private float mScreenDPIHeight;
	private AssetManager mAssetManager;
	private GenesisGLSurfaceView mGenesisGLSurfaceView;

	/**
	 * 改变帧率
	 */
	public static void setAnimationInterval(final double pAnimationInterval) {
		// Converts seconds to nanoseconds: 1/30 gives 33333333. The field is static, so every
		// renderer shares the interval.
		GenesisRenderer.sAnimationInterval = (long) (pAnimationInterval * GenesisRenderer.NANOSECONDSPERSECOND);
	}

	public GenesisRenderer(GenesisActivity act){
		handler = new GenesisHandler(act);
	}

	public void setScreenWidthAndHeight(final int pSurfaceWidth,
			final int pSurfaceHeight, float dpiW, float dpiH, AssetManager mgr) {
		this.mScreenWidth = pSurfaceWidth;
		this.mScreenHeight = pSurfaceHeight;
		this.mScreenDPIWidth = dpiW;
		this.mScreenDPIHeight = dpiH;
		this.mAssetManager = mgr;
	}

	public void setDetaleY(float py){
		// The offset is added to Y for every touch: down, up, move and cancel.
		this.mDeltaY = py;
	}

	public void setConfig(String gamedir, String scenename, boolean bShader){
		nativeConfig(gamedir, scenename, bShader);
	}

	public void setStorage(int type, String packagename, String apklocation){
		nativeStorage(type, packagename, apklocation);
	}

	@Override
	public void onSurfaceCreated(final GL10 pGL10, final EGLConfig pEGLConfig) {

		// Runs on the GL thread, which GLSurfaceView uses for all Renderer callbacks, so the
		// native engine is initialized where it will also render.
		nativeInit(this.mScreenWidth, this.mScreenHeight , this.mScreenDPIWidth,this.mScreenDPIHeight, this.mAssetManager);
		// Sets the first frame's baseline, so the first onDrawFrame waits relative to the end of
		// init.
		this.mLastTickInNanoSeconds = System.nanoTime();

		Message msg = new Message();
		msg.what = 1;
		msg.obj = null;
		// Posted only after nativeInit returns, so whoever handles what 1 sees an initialized
		// engine.
		handler.sendMessage(msg);
	}

	@Override
	public void onSurfaceChanged(final GL10 pGL10, final int pWidth,
			final int pHeight) {
	}

	public void SetGenesisGLSurfaceView(final GenesisGLSurfaceView pGenesisGLSurfaceView){
		mGenesisGLSurfaceView = pGenesisGLSurfaceView;
	}

	/**
	 * startTime and frames count the frames rendered in the current one-second window of the FPS
	 * log.
	 */
	long startTime = System.nanoTime();
	int frames = 0;
	@Override
	public void onDrawFrame(GL10 gl) {
		final long nowInNanoSeconds = System.nanoTime();
		final long deltaInNanoSeconds = nowInNanoSeconds - this.mLastTickInNanoSeconds;
		if (deltaInNanoSeconds < GenesisRenderer.sAnimationInterval) {
			// For example, with an interval of 16666666 and 10000000 elapsed, the wait is 6666666,
			// which sleeps 6 ms plus 666666 ns.
			final long waitInNanoSeconds = GenesisRenderer.sAnimationInterval - deltaInNanoSeconds;
			try {
				// If the sleep is interrupted, the exception is swallowed and the frame simply
				// renders early.
				Thread.sleep(waitInNanoSeconds / GenesisRenderer.NANOSECONDSPERMILLISECOND,
						(int) (waitInNanoSeconds % GenesisRenderer.NANOSECONDSPERMILLISECOND));
			} catch (final InterruptedException e) {
			}
		}

			nativeRender();

			frames++;

			// 1秒之后输出帧数
			if((System.nanoTime() - startTime) >= GenesisRenderer.NANOSECONDSPERSECOND){
				Log.d("FPSCounter", "fps: " +frames);
				frames = 0;
				startTime = System.nanoTime();
			}
		// The tick is taken after rendering, so the next wait is measured from the end of this
		// frame and the frame period is roughly the render time plus the interval.
		this.mLastTickInNanoSeconds = System.nanoTime();
	}


	/**
	 * Starts at 0, so Y values pass through unchanged until setDetaleY is called.
	 */
	float  mDeltaY = 0;
	public void handleActionDown(final int pID, final float pX, final float pY) {
		// For example, mDeltaY 40 and pY 100 send y = 140.
		nativeTouchesBegin(pID, pX, mDeltaY+ pY);
	}

	public void handleActionUp(final int pID, final float pX, final float pY) {
		nativeTouchesEnd(pID, pX, mDeltaY+pY);
	}

	public void handleActionCancel(final int[] pIDs, final float[] pXs, final float[] pYs) {
		// Shifts the caller's pYs array in place, so the caller sees the offset values afterwards;
		// the same applies to move.
		for (int i = 0; i < pYs.length; i++) {
			pYs[i] += mDeltaY;
		}
		nativeTouchesCancel(pIDs, pXs, pYs);
	}

	public void handleActionMove(final int[] pIDs, final float[] pXs, final float[] pYs) {
		for (int i = 0; i < pYs.length; i++) {
			pYs[i] += mDeltaY;
		}
		nativeTouchesMove(pIDs, pXs, pYs);
	}

	public void handleKeyDown(final int pKeyCode) {
		 // The boolean returned by nativeKeyDown is discarded.
		 nativeKeyDown(pKeyCode);
	}

	public void handleOnPause() {
		nativeOnPause();
	}

	public void handleOnResume() {
		nativeOnResume();
	}
	
	private GenesisHandler handler;
	public void handleOnDestroy() {
	}
	
	public void handleOnStop() {
		nativeOnStop();
	}

	public void handleInsertText(String text){
		nativeInsertText(text);
	}

	/**
	 * 为了监听Backspace
	 */
	public void handleDeleteBackward(){
		nativeDeleteBackward();
	}

	/**
	 * Returns the text that the native side currently holds.
	 */
	public String getContentText(){
		return nativeGetContentText();
	}

	private static native void nativeConfig(String gamedir, String scenename, boolean bShader);

	private static native void nativeDeleteBackward();

	private static native String nativeGetContentText();

	private static native void nativeInit(int width, int height, float dpiW, float dpiH, AssetManager mgr);

	private static native void nativeInsertText(String text);

	private static native boolean nativeKeyDown(int keyCode);

	private static native void nativeOnDestroy();

	private static native void nativeOnPause();

	private static native void nativeOnResume();

	private static native void nativeOnStop();

	private static native void nativeRender();

	private static native void nativeStorage(int type, String packagename, String apklocation);

	private static native void nativeTouchesBegin(int id, float x, float y);

	private static native void nativeTouchesCancel(int[] ids, float[] xs, float[] ys);

	private static native void nativeTouchesEnd(int id, float x, float y);

	private static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);
}
