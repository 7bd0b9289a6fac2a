/*
 * Binds car style models to list rows that show an image, a name and a sales status, grouped under
 * model year headers. needTitle shows a header on a row only when it is the first row or its year
 * differs from the row above. The list must therefore already be ordered by year for each year to
 * get a single header. Rows are recycled through ViewHolder, so every bind sets the header to
 * visible or gone explicitly.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.CarStyleModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarStyleAdapter extends BaseAdapter {

    private List<CarStyleModel> carStyleModels;
    private Context context;
    private List<String> splitData = new ArrayList<>();


    public CarStyleAdapter(Context context, List<CarStyleModel> carStyleModels) {
        this.context = context;
        this.carStyleModels = carStyleModels;
    }

    @Override
    public int getCount() {
        return carStyleModels == null ? 0 : carStyleModels.size();
    }

    @Override
    public Object getItem(int position) {
        return carStyleModels.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position itself serves as the id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_style_car_models, parent, false);
        }
        ImageView iv_style_car_models = ViewHolder.get(convertView, R.id.iv_style_car_models);
        TextView tv_style_car_models_detail = ViewHolder.get(convertView, R.id.tv_style_car_models_detail);
        TextView tv_style_car_models_more = ViewHolder.get(convertView, R.id.tv_style_car_models_more);
        TextView tv_need_title = ViewHolder.get(convertView, R.id.tv_need_title);
        if (carStyleModels.size() > 0) {
            /**
             * 判断图片链接是否为空，空则用系统图片填充，非空，再判断是否有默认图片，有则用默认填充，否则用空。
             * */
            if(StringUtils.isEmpty(carStyleModels.get(position).getClass_imgurl())){
                iv_style_car_models.setImageResource(R.mipmap.car_models_select_m);
            }else{
                // Non-empty links go to the loader together with the fallback image resource.
                // Empty links use the fallback image directly without loading.
                BitmapUtils.getInstance().loadFilletRectangle(context, iv_style_car_models, carStyleModels.get(position).getClass_imgurl(), R.mipmap.car_models_select_m, 10);
            }

            tv_style_car_models_detail.setText(carStyleModels.get(position).getClass_name());
            tv_style_car_models_more.setText(carStyleModels.get(position).getClass_sales_status());
        }
        // For example, years 2016, 2016, 2017 put headers on rows 0 and 2 only.
        if (needTitle(position)) {
            tv_need_title.setText(carStyleModels.get(position).getClass_model_year());
            // Bold is set every time a header shows, and it stays on the recycled TextView
            // afterwards.
            tv_need_title.getPaint().setFakeBoldText(true);
            ViewHolder.get(convertView, R.id.need_title).setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled row may still show a header from its earlier
            // position.
            ViewHolder.get(convertView, R.id.need_title).setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取ListView分类Item的标题的逻辑方法
     */
    private boolean needTitle(int position) {
        // The first row always opens a group.
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        CarStyleModel currentModel = (CarStyleModel) getItem(position);
        CarStyleModel lastModel = (CarStyleModel) getItem(position - 1);
        // Missing models or missing years give no header, so such a row joins the group above it.
        if (currentModel == null || lastModel == null) {
            return false;
        }
        String currentName = currentModel.getClass_model_year();
        String lastName = lastModel.getClass_model_year();
        if (lastName == null || currentName == null) {
            return false;
        }
        // Same year as the row above means the same group and no header. Only a change of year
        // starts a new one.
        if (currentName.equals(lastName)) {
            return false;
        }

        return true;
    }
}
