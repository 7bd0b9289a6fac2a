/*
 * Lists goods entries (ShopDetail), showing each one's image, warranty text, fitting vehicles,
 * part code, seller, price, distance and city. Each row has two buttons, rl_talk and rl_shop_car,
 * and both report to the same OnClickShopListener with the clicked view, the goods id and the
 * position, so the receiver tells them apart by the view. Only the rl_shop_car button also raises
 * the isContact flag, which callers read through getIsContact.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.List;

/**
 * 部件详情列表
 */
public class ShopDetailAdapter extends BaseAdapter {
    private List<ShopDetail> shopDetailList;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The single holder field is overwritten on each getView call, so it refers to the current row
     * only during that call.
     */
    private ViewHolder viewHolder;
    private OnClickShopListener onClickShopListener;
    /**
     * The flag is raised by rl_shop_car clicks and is never reset anywhere in this adapter.
     */
    private boolean isContact = false;

    public ShopDetailAdapter(Context context, List<ShopDetail> shopDetailList) {
        this.context = context;
        this.shopDetailList = shopDetailList;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获取数据源的大小.
     */
    @Override
    public int getCount() {
        // A null list shows zero rows, so getItem and getView are not reached for it.
        return (null == shopDetailList ? 0 : shopDetailList.size());
    }

    /**
     * 返回指定位置(index)的数据.
     */
    @Override
    public Object getItem(int index) {
        return shopDetailList.get(index);
    }

    /**
     * 返回该项的ID.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * @param convertView 重复使用的view视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ShopDetail model = shopDetailList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_detail_shop, null);
            viewHolder.iv_detail = (ImageView) convertView.findViewById(R.id.iv_detail);
            viewHolder.tv_maintain = (TextView) convertView.findViewById(R.id.tv_maintain);
            viewHolder.tv_car_stytle = (TextView) convertView.findViewById(R.id.tv_car_stytle);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_business_name = (TextView) convertView.findViewById(R.id.tv_business_name);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.rl_talk = (RelativeLayout) convertView.findViewById(R.id.rl_talk);
            viewHolder.rl_shop_car = (RelativeLayout) convertView.findViewById(R.id.rl_shop_car);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(shopDetailList.get(position).getGoods_name());
        // A value of 0 maps to the no-guarantee string and 1 to the guaranteed string; no other
        // value writes this field.
        int isGuaranteed = shopDetailList.get(position).getIs_guaranteed();
        if (isGuaranteed == 0) {
            viewHolder.tv_maintain.setText(context.getResources().getString(R.string.no_guaranteed));
        } else if (isGuaranteed == 1) {
            viewHolder.tv_maintain.setText(context.getResources().getString(R.string.is_guaranteed));
        }
        BitmapUtils.getInstance().loadImage(context, viewHolder.iv_detail, shopDetailList.get(position).getGoods_img_url());
        viewHolder.tv_car_stytle.setText(context.getResources().getString(R.string.cars_suit_vehicleclass) + shopDetailList.get(position).getGoods_suit_vehicleclass_list());
        viewHolder.tv_number.setText(context.getResources().getString(R.string.parts_number) + shopDetailList.get(position).getGoods_oem_code());
        viewHolder.tv_business_name.setText(shopDetailList.get(position).getSeller_name());
        // This is an exact string match against "0". A price of "0" shows the negotiable text,
        // while "0.00" would show as "￥0.00".
        if (StringUtils.isEquals(shopDetailList.get(position).getGoods_shop_price(), "0")) {
            viewHolder.tv_price.setText("￥面议");
        } else {
            viewHolder.tv_price.setText("￥" + shopDetailList.get(position).getGoods_shop_price());
        }
        viewHolder.tv_distance.setText(shopDetailList.get(position).getDistance());
        viewHolder.tv_city.setText(shopDetailList.get(position).getAreas_name());
        // The listeners are re-set on every bind, so the anonymous classes capture this row's
        // model and position, not those of a recycled row.
        viewHolder.rl_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickShopListener != null) {
                    onClickShopListener.OnClickButton(view, model.getGoods_id(), position);
                }
            }
        });
        viewHolder.rl_shop_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickShopListener != null) {
                    onClickShopListener.OnClickButton(view, model.getGoods_id(), position);
                }
                // The flag is set after the callback and even when no listener is registered.
                isContact = true;
            }
        });
        return convertView;
    }

    /**
     * 点击过 rl_shop_car 后返回 true
     */
    public boolean getIsContact(){
        return isContact;
    }

    /**
     * A null listener is allowed, and both buttons then do nothing except set the flag.
     */
    public void setCallBackListener(OnClickShopListener onClickShopListener) {

        this.onClickShopListener = onClickShopListener;

    }


    /**
     * 画面缓冲
     */
    class ViewHolder {
        public TextView tv_title; //标题
        public ImageView iv_detail; //图片
        public TextView tv_maintain; //质保
        public TextView tv_car_stytle; //车型
        public TextView tv_number; //部件编号
        public TextView tv_business_name; //商家名称
        public TextView tv_price; //部件价格
        public TextView tv_distance; //当前距离
        public TextView tv_city; //所在城市
        public RelativeLayout rl_talk; //联系卖家
        public RelativeLayout rl_shop_car; //购物车

    }


    /**
     * The first argument is the clicked button view (rl_talk or rl_shop_car), not the whole row.
     */
    public interface OnClickShopListener {
        public void OnClickButton(View convertView, String goodsId, int position);
    }

}
