/*
 * Stores and reads values in one private SharedPreferences file. Integers are kept as ints, and
 * everything else is kept as its string form.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

	private static final String PREFERENCE_NAME = "AutoPartsCustomer";

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 按值的类型保存：Integer存为int，其余存为字符串；值为null时删除该键 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// Integer is tested before null; other types such as Long or Boolean are stored as their
		// toString text, not their own type.
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object == null) {
			editor.remove(key);
		} else {
			editor.putString(key, object.toString());
		}
		// apply writes asynchronously, but a get right after sees the new value in memory.
		editor.apply();
	}

	/** 按默认值的类型读取，键不存在时返回默认值 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = getSharedPreferences(context);
		// The type is chosen by the default: an Integer default reads an int, and any other
		// default is cast to String. A default of another type throws ClassCastException. A null
		// default reads a string that may be null.
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		}
		return sp.getString(key, (String) defaultObject);
	}

	public static void remove(Context context, String key) {
		getSharedPreferences(context).edit().remove(key).apply();
	}
}
