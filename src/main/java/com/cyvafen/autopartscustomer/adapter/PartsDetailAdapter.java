/*
 * Binds each second-level category to a recycled item_parts_list row that shows only its
 * parts_class_name.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.GoodsSecondLevelCategoryModel;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 配件分类弹窗右侧：二级分类名称
 */
public class PartsDetailAdapter extends MyBaseAdapter<GoodsSecondLevelCategoryModel, Object> {
    private Activity context;

    public PartsDetailAdapter(Activity context, List<GoodsSecondLevelCategoryModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; either way the text is set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parts_list, parent, false);
        }
        TextView item_content = ViewHolder.get(convertView, R.id.item_content);
        // list is MyBaseAdapter's field, filled by the constructor.
        item_content.setText(list.get(position).getParts_class_name());
        return convertView;
    }
}
