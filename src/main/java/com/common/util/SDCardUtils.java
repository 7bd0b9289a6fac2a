/*
 * Reports whether external storage is mounted readable and writable; a read-only mount gives
 * false.
 */
package com.common.util;

import android.os.Environment;

public class SDCardUtils {

	/** SD卡是否可用 */
	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
