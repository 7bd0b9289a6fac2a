/*
 * Lists goods categories by part class name and highlights one selected row. index holds the
 * selected position, and setSelectItem only stores it, so the highlight appears when rows are next
 * bound through getView. Each bind first resets the row to a white background with black text.
 * Only the row whose position equals index is then switched to tabbar_background with white text.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

public class PartsGroupAdapter extends BaseAdapter {

    private List<GoodsCategoryModel> mArrayList;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * -1 never equals a valid position, so no row is highlighted until setSelectItem is called.
     */
    private int index = -1;

    public PartsGroupAdapter(Context context, List<GoodsCategoryModel> mArrayList) {
        this.context = context;
        this.mArrayList = mArrayList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int selectItems) {
        // Only records the position. Rows already on screen keep their look until the list binds
        // them again.
        index = selectItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_parts_list, parent, false);
        }
        Resources resource = context.getResources();
        ColorStateList blackText = resource.getColorStateList(R.color.black);
        ColorStateList whiteText = resource.getColorStateList(R.color.white);
        LinearLayout rl_bg = ViewHolder.get(convertView, R.id.rl_bg);
        TextView tv_content = ViewHolder.get(convertView, R.id.item_content);
        // The reset comes before the check because convertView may be recycled from the row that
        // was highlighted before. Without the reset, that highlight would carry over to an
        // unselected row.
        tv_content.setTextColor(blackText);
        tv_content.setText(mArrayList.get(position).getParts_class_name());
        rl_bg.setBackgroundResource(R.color.white);
        // For example, after setSelectItem(2) only position 2 gets the tabbar background and white
        // text, and every other row stays white with black text.
        if (position == index) {
            rl_bg.setBackgroundResource(R.color.tabbar_background);
            tv_content.setTextColor(whiteText);
        }
        return convertView;
    }
}
