/*
 * Null-tolerant checks for empty text and string equality.
 */
package com.common.util;

public class StringUtils {

	/** null或长度为0时为空 */
	public static boolean isEmpty(CharSequence str) {
		// A string of spaces has length above zero, so it is not empty.
		return str == null || str.length() == 0;
	}

	/** 两个都为null时也相等 */
	public static boolean isEquals(String actual, String expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}
}
