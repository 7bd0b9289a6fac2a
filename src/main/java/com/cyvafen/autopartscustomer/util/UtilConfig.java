package com.cyvafen.autopartscustomer.util;

import android.content.Context;

import com.common.util.AppUtils;

public class UtilConfig {

	private static UtilConfig utilConfig;

	public static synchronized UtilConfig getInstance() {
		if (utilConfig == null) {
			utilConfig = new UtilConfig();
		}
		return utilConfig;
	}

	/** 服务是否在运行 */
	public boolean isServiceRunning(Context context, String className) {
		return AppUtils.isServiceRunning(context, className);
	}
}
