/*
 * Binds each goods category to a recycled row showing its parts_image_url image and
 * parts_class_name text, with count and item lookup from MyBaseAdapter.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 全部分类列表：分类图片和名称
 */
public class MoreActivityListAdapter extends MyBaseAdapter<GoodsCategoryModel, Object> {
    private Context context;

    public MoreActivityListAdapter(Context context, List<GoodsCategoryModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // item_more_list is inflated only when no row is recycled; otherwise the old row is
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_list, parent, false);
        }
        ImageView iv_more_item = ViewHolder.get(convertView, R.id.iv_more_item);
        TextView tv_more_item = ViewHolder.get(convertView, R.id.tv_more_item);
        // The image and name are set on every bind, so a recycled row never keeps the previous
        // category's content.
        BitmapUtils.getInstance().loadImage(context, iv_more_item, list.get(position).getParts_image_url());
        tv_more_item.setText(list.get(position).getParts_class_name());
        return convertView;
    }
}
