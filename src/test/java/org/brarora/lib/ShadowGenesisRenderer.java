/*
 * Replaces GenesisRenderer's native static methods under Robolectric. Each recording method
 * appends a line naming the call and its arguments to the shared calls list, so tests can check
 * both order and values. nativeGetContentText records nothing and returns contentText, which a
 * test sets to choose the text the engine reports.
 */
package org.brarora.lib;

import android.content.res.AssetManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what reaches the native engine, whose stand-in otherwise drops every call. */
@Implements(GenesisRenderer.class)
public class ShadowGenesisRenderer {
	/**
	 * Copy-on-write, because the GL thread appends while the test thread reads and takes sublists.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<>();
	/**
	 * Static, so a value set by one test remains for later tests unless reset.
	 */
	public static String contentText = "";

	@Implementation
	protected static void nativeInit(int width, int height, float dpiW, float dpiH, AssetManager mgr) {
		// Only whether an AssetManager arrived is recorded, as true or false.
		calls.add("init " + width + "x" + height + " " + dpiW + "x" + dpiH + " " + (mgr != null));
	}

	@Implementation
	protected static void nativeRender() {
		calls.add("render");
	}

	@Implementation
	protected static void nativeConfig(String gamedir, String scenename, boolean bShader) {
		calls.add("config " + gamedir + " " + scenename + " " + bShader);
	}

	@Implementation
	protected static void nativeStorage(int type, String packagename, String apklocation) {
		calls.add("storage " + type + " " + packagename + " " + apklocation);
	}

	@Implementation
	protected static void nativeTouchesBegin(int id, float x, float y) {
		calls.add("begin " + id + " " + x + " " + y);
	}

	@Implementation
	protected static void nativeTouchesEnd(int id, float x, float y) {
		calls.add("end " + id + " " + x + " " + y);
	}

	@Implementation
	protected static void nativeTouchesMove(int[] ids, float[] xs, float[] ys) {
		// Arrays.toString gives the form the tests compare: one pointer at (15, 65) becomes "move
		// [0][15.0][65.0]".
		calls.add("move " + Arrays.toString(ids) + Arrays.toString(xs) + Arrays.toString(ys));
	}

	@Implementation
	protected static void nativeTouchesCancel(int[] ids, float[] xs, float[] ys) {
		calls.add("cancel " + Arrays.toString(ids) + Arrays.toString(ys));
	}

	@Implementation
	protected static boolean nativeKeyDown(int keyCode) {
		calls.add("key " + keyCode);
		return true;
	}

	@Implementation
	protected static void nativeInsertText(String text) {
		calls.add("insert " + text);
	}

	@Implementation
	protected static String nativeGetContentText() {
		return contentText;
	}

	@Implementation
	protected static void nativeOnResume() {
		calls.add("resume");
	}

	@Implementation
	protected static void nativeOnPause() {
		calls.add("pause");
	}

	@Implementation
	protected static void nativeOnStop() {
		calls.add("stop");
	}
}
