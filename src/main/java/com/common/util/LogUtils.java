/*
 * Wraps android.util.Log behind a single isDebug switch. The one-argument forms use the fixed TAG,
 * and the two-argument forms take the caller's tag.
 */
package com.common.util;

import android.util.Log;

public class LogUtils {

	/** 调试开关，关闭后不再打印日志 */
	public static boolean isDebug = true;

	private static final String TAG = "AutoPartsCustomer";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (isDebug)
			Log.w(tag, String.valueOf(msg));
	}
}
