package com.cyvafen.autopartscustomer.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ViewUtil {

	private static ViewUtil viewUtil;

	public static synchronized ViewUtil getInstent() {
		if (viewUtil == null) {
			viewUtil = new ViewUtil();
		}
		return viewUtil;
	}

	/** 颜色资源id转颜色值 */
	public int getColor(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}
}
