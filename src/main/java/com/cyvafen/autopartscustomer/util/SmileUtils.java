package com.cyvafen.autopartscustomer.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.List;

/**
 * 表情工具类：表情键ee_N对应图片资源ee_N，文字中的表情键显示为图片（ChatBottomView按字段名反射读取，勿混淆）
 */
public class SmileUtils {

	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[大笑]";
	public static final String ee_3 = "[偷笑]";
	public static final String ee_4 = "[害羞]";
	public static final String ee_5 = "[调皮]";
	public static final String ee_6 = "[得意]";
	public static final String ee_7 = "[酷]";
	public static final String ee_8 = "[惊讶]";
	public static final String ee_9 = "[疑问]";
	public static final String ee_10 = "[晕]";
	public static final String ee_11 = "[流汗]";
	public static final String ee_12 = "[大哭]";
	public static final String ee_13 = "[难过]";
	public static final String ee_14 = "[生气]";
	public static final String ee_15 = "[发怒]";
	public static final String ee_16 = "[可爱]";
	public static final String ee_17 = "[色]";
	public static final String ee_18 = "[亲亲]";
	public static final String ee_19 = "[睡觉]";
	public static final String ee_20 = "[困]";
	public static final String ee_21 = "[再见]";
	public static final String ee_22 = "[鼓掌]";
	public static final String ee_23 = "[握手]";
	public static final String ee_24 = "[赞]";
	public static final String ee_25 = "[OK]";
	public static final String ee_26 = "[胜利]";
	public static final String ee_27 = "[抱拳]";
	public static final String ee_28 = "[爱心]";
	public static final String ee_29 = "[心碎]";
	public static final String ee_30 = "[玫瑰]";
	public static final String ee_31 = "[礼物]";
	public static final String ee_32 = "[咖啡]";
	public static final String ee_33 = "[蛋糕]";
	public static final String ee_34 = "[太阳]";
	public static final String ee_35 = "[月亮]";

	private static final List<String> keys = Arrays.asList(ee_1, ee_2, ee_3, ee_4, ee_5, ee_6, ee_7, ee_8, ee_9, ee_10, ee_11, ee_12, ee_13, ee_14, ee_15, ee_16, ee_17, ee_18, ee_19, ee_20, ee_21, ee_22, ee_23, ee_24, ee_25, ee_26, ee_27, ee_28, ee_29, ee_30, ee_31, ee_32, ee_33, ee_34, ee_35);

	/**
	 * 把文字中的表情键换成表情图片
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		String str = text.toString();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			int resId = context.getResources().getIdentifier("ee_" + (i + 1), "drawable", context.getPackageName());
			for (int start = str.indexOf(key); start >= 0; start = str.indexOf(key, start + key.length())) {
				spannable.setSpan(new ImageSpan(context, resId), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static boolean containsKey(String key) {
		return keys.contains(key);
	}
}
