/*
 * Shows each expression in a grid as an ImageView whose drawable is found by the item's resource
 * name at bind time.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情格子适配器：每项是图片资源名（ee_1…、delete_expression），getItem返回列表中的原字符串
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast to ImageView, so only ImageViews from this adapter may be passed
		// back.
		ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
		// The item string is a drawable name, looked up in this app's package on every bind.
		imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
		return imageView;
	}
}
