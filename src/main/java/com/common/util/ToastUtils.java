/*
 * Shows short toasts from any thread, using the application context.
 */
package com.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, int resId) {
		// getText keeps any styling the string resource has.
		show(context, context.getResources().getText(resId));
	}

	/** 可在任意线程调用，非主线程时转到主线程显示 */
	public static void show(Context context, final CharSequence text) {
		// The application context keeps a pending toast from holding on to an activity.
		final Context appContext = context.getApplicationContext();
		// The looper compare detects the main thread; other threads post the toast to it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
