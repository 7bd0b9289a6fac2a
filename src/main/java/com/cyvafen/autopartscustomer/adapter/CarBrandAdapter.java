/*
 * Binds car line models to grid rows that show a rounded image and a name, and highlights one
 * selected row. The selected index lives in the adapter and is changed by setSelectItem.
 * setSelectItem does not redraw anything, so callers must notify the adapter afterwards for the
 * highlight to move.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.BrandModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

public class CarBrandAdapter extends BaseAdapter {

    private List<BrandModel> brandModels;
    private Context context;

    /**
     * Index of the highlighted row. It defaults to 0, so the first row starts selected. This field
     * is separate from getView's parameter of the same name, which is why getView compares against
     * this.position.
     */
    private int position=0;

    public CarBrandAdapter(Context context, List<BrandModel> brandModels) {
        this.context = context;
        this.brandModels = brandModels;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called for it.
        return brandModels == null ? 0 : brandModels.size();
    }

    @Override
    public Object getItem(int position) {
        return brandModels.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    public void setSelectItem(int position){
        this.position=position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_car_models, parent, false);
        }
        LinearLayout ll_car_models = ViewHolder.get(convertView, R.id.ll_car_models);
        ImageView iv_brand_car_models = ViewHolder.get(convertView, R.id.iv_brand_car_models);
        TextView tv_brand_car_models = ViewHolder.get(convertView, R.id.tv_brand_car_models);
        BrandModel brandModel = brandModels.get(position);
        // Rows are recycled, so the unselected background is set on every bind. Without it, a
        // reused row could keep the selected background from an earlier position.
        ll_car_models.setBackgroundResource(R.mipmap.bg_car_style_select_n);
        tv_brand_car_models.setText(brandModel.getCar_line_name());
        BitmapUtils.getInstance().loadFilletRectangle(context, iv_brand_car_models, brandModel.getCar_line_imgurl(), 10);

        // Compares the row being bound with the stored selection. For example, after
        // setSelectItem(3) and a redraw, only row 3 gets the selected background.
        if(position==this.position){
            ll_car_models.setBackgroundResource(R.mipmap.bg_car_style_select_s);
        }

        return convertView;

    }
}
