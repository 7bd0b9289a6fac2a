package com.cyvafen.autopartscustomer.util;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按键名排序拼成key=value&...，再接上time和key，取MD5（小写十六进制）
 */
public class AppSignUtil {

	private static AppSignUtil appSignUtil;

	public static synchronized AppSignUtil getInstate() {
		if (appSignUtil == null) {
			appSignUtil = new AppSignUtil();
		}
		return appSignUtil;
	}

	public String getAppSign(HashMap<String, Object> params, String time, String key) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		builder.append("time=").append(time).append("&key=").append(key);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				sign.append(String.format("%02x", b & 0xff));
			}
			return sign.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
