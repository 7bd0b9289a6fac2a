/*
 * Runs a Runnable on the view's next animation frame; this needs API level 16.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
