/*
 * Gives list adapters count, item and id over a held list, leaving only getView to subclasses.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，子类只需实现getView
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {

	protected List<T> list;

	public MyBaseAdapter(Context context, List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is not asked for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}
}
