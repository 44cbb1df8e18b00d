/*
 * Wraps android.util.Log so that verbose, debug, info and error output depends on the DEBUG
 * constant, while warnings always log. toast shows a short Toast whatever that flag is.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugUtil {

	/**
	 * Set to true, so every gated call currently logs.
	 */
	public static final boolean DEBUG = true;

	public static void toast(Context c, String message) {
		Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void v(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

}
