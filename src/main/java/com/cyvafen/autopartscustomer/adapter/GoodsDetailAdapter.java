/*
 * Renders the goods lines of an order detail as ListView rows. Each row shows the goods image,
 * name, quantity, fee and OEM code, and the label prefixes come from string resources. A row's
 * views are looked up once when it is inflated and kept in a holder set as its tag, then rebound
 * on every getView call.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.OrderDetailGoodsModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.ArrayList;

public class GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<OrderDetailGoodsModel>  list;

    public GoodsDetailAdapter(Context context, ArrayList<OrderDetailGoodsModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailGoodsModel model = list.get(position);
        ViewHolder viewHolder;
        // Inflates and caches the views only for a new row. A recycled row reuses the holder from
        // its tag.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item_middle2,null);
            viewHolder.goodsImage = (ImageView)convertView.findViewById(R.id.order_item_middle2_Image);
            viewHolder.goodsName = (TextView)convertView.findViewById(R.id.order_item_middle2_name);
            viewHolder.goodsCount = (TextView)convertView.findViewById(R.id.order_item_middle2_number);
            viewHolder.goodsCode = (TextView)convertView.findViewById(R.id.order_item_middle2_color);
            viewHolder.goodsPrice = (TextView)convertView.findViewById(R.id.order_item_middle2_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The image is loaded on every call, so a recycled row's picture is replaced with the
        // current goods image.
        BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage, model.getGoods_image_url(),1);
        // Each value is appended to its label. For example, the number label is followed by
        // goods_num, and the price label by goods_fee.
        viewHolder.goodsCount.setText(getStrng(R.string.order_item_middle_number_string)+model.getGoods_num());
        viewHolder.goodsPrice.setText(getStrng(R.string.confirm_order_price_string)+model.getGoods_fee());
        viewHolder.goodsName.setText(model.getGoods_name());
        // The OEM code goes under the accessories number label, in the view with the _color id.
        viewHolder.goodsCode.setText(getStrng(R.string.confirm_order_accessories_number_string)+model.getGoods_oem_code());
        return convertView;
    }

    /**
     * Resolves a string resource through the context's Resources. getView uses it for every label
     * prefix.
     */
    private String getStrng(int resId){
        return context.getResources().getString(resId);
    }

    /**
     * Views of one goods row, stored as the row's tag.
     */
    private class ViewHolder{
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsCode;
        private TextView goodsCount;
        private TextView goodsPrice;
    }
}
