/*
 * Implements press-back-twice-to-exit: a first press shows a toast and records the time, and a
 * second press within 2000 ms exits the app.
 */
package com.common.util;

import android.app.Activity;

public class DoubleClickExitHelper {
	private Activity mActivity;
	private long exitTime = 0;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public void onBackPress() {
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtils.show(mActivity, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			ActivitysManager.getInstance().exitApp();
		}
	}
}
