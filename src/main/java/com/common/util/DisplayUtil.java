package com.common.util;

import android.content.Context;

public class DisplayUtil {

	/** dp转px */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 11dp at density 1.5 is 16.5, plus 0.5 is 17.
		return (int) (dipValue * scale + 0.5f);
	}
}
