/*
 * Binds each system message entry to a recycled item_system_message row holding its icon, type
 * name and unread count.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.SystemMessageModel;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 系统消息列表：每类订单消息的图标、名称和条数
 */
public class SystemMessageAdapter extends MyBaseAdapter<SystemMessageModel, ListView> {

	private LayoutInflater inflater;

	public SystemMessageAdapter(Context context, List<SystemMessageModel> list) {
		super(context, list);
		// The inflater is created once from the constructor's context and reused for every row.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_system_message, parent, false);
		}
		// The model is read once and used for all three fields.
		SystemMessageModel model = list.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.system_message_icon);
		TextView name = ViewHolder.get(convertView, R.id.system_message_name);
		TextView count = ViewHolder.get(convertView, R.id.system_message_count);
		// getImageUrl supplies a drawable, which is set directly, not loaded.
		icon.setImageDrawable(model.getImageUrl());
		name.setText(model.getTypeName());
		count.setText(model.getUnReadCount());
		return convertView;
	}
}
