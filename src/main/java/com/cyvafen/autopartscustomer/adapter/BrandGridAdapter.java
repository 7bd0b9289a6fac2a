/*
 * Binds each brand in the grid to a recycled cell holding its brand_imgurl icon and brand_name
 * text. Count and item lookup come from MyBaseAdapter, and getView only inflates item_brand_grid
 * when no view is recycled.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.BrandSecletModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 品牌九宫格：品牌图标和名称
 */
public class BrandGridAdapter extends MyBaseAdapter<BrandSecletModel, Object> {
    private Context context;

    public BrandGridAdapter(Context context, List<BrandSecletModel> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when nothing is recycled; a reused cell keeps its views, and both fields
        // are overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_grid, parent, false);
        }
        ImageView iv_brand_grid = ViewHolder.get(convertView, R.id.iv_brand_grid);
        TextView tv_brand_grid = ViewHolder.get(convertView, R.id.tv_brand_grid);
        // The image is loaded again on every bind, so a recycled cell does not keep the previous
        // brand's icon.
        BitmapUtils.getInstance().loadImage(context, iv_brand_grid, list.get(position).getBrand_imgurl());
        tv_brand_grid.setText(list.get(position).getBrand_name());
        return convertView;
    }
}
