/*
 * Shows the cart being confirmed as a two-level expandable list. Each ShopCarModel in the list is
 * a group row showing the seller's head picture and name. Each entry of that model's goods list is
 * a child row showing the goods image, name, fitted vehicle classes, OEM code, cart quantity and
 * shop price. Counts and items are read straight from the list given to the constructor, so the
 * caller and the adapter share it. Both view methods inflate a layout only when no recycled view
 * is given, keep the looked-up views in a holder stored as the view's tag, and rebind every field
 * on each call.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.ShopCarGoodsModel;
import com.cyvafen.autopartscustomer.model.ShopCarModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.OtherUtil;

import java.util.ArrayList;

/**
 * 提交订单的listview的adapter
 */
public class ConfirmOrderExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the groups. Each group's getGoods_list() supplies its children, so the child positions
     * passed to the child methods index into that inner list.
     */
    private ArrayList<ShopCarModel> list;
    public ConfirmOrderExpandableListAdapter(Context context, ArrayList<ShopCarModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size of the group's goods list is read on every call, so a change to the inner list
        // shows up the next time the list view asks for the count.
        return list.get(groupPosition).getGoods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ShopCarModel shopCarModel = list.get(groupPosition);
        GroupViewHolder groupViewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder kept in the tag is reused, which relies
        // on recycled group views coming from this same method.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_confirm_order_parent,null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.shopImage = (ImageView)convertView.findViewById(R.id.order_item_header_headerImage);
            groupViewHolder.shopName = (TextView)convertView.findViewById(R.id.order_item_header_company);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder)convertView.getTag();
        }
        // The image and name are set on every call, for new and recycled rows alike, so a reused
        // row never keeps the previous group's seller.
        BitmapUtils.getInstance().loadCircleImage(context, groupViewHolder.shopImage, shopCarModel.getSeller_head_pic());
        groupViewHolder.shopName.setText(shopCarModel.getSeller_name());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ShopCarGoodsModel shopCarGoodsModel = list.get(groupPosition).getGoods_list().get(childPosition);
        ChildViewHolder childViewHolder;
        // Uses the same inflate-or-reuse step as the group view, with the child holder kept in the
        // tag.
        if(convertView == null){
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_confirm_order_child,null);
            childViewHolder.goodsImage = (ImageView)convertView.findViewById(R.id.confirm_order_goods_image);
            childViewHolder.goodsName = (TextView)convertView.findViewById(R.id.confirm_order_goods_name);
            childViewHolder.goodsType = (TextView)convertView.findViewById(R.id.confirm_order_car_type);
            childViewHolder.goodsCode = (TextView)convertView.findViewById(R.id.confirm_order_accessories_number);
            childViewHolder.goodsCount = (TextView)convertView.findViewById(R.id.confirm_order_goods_count);
            childViewHolder.goodsPrice = (TextView)convertView.findViewById(R.id.confirm_order_price);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder)convertView.getTag();
        }
        BitmapUtils.getInstance().loadFilletRectangle(context, childViewHolder.goodsImage, shopCarGoodsModel.getImage_url(),10);
        childViewHolder.goodsName.setText(shopCarGoodsModel.getGoods_name());
        // Each text is a localized label string with the raw value appended. For example, the car
        // type label is followed by the string form of the vehicle class list.
        childViewHolder.goodsType.setText(OtherUtil.getStringContext(context,R.string.confirm_order_car_type_string)+shopCarGoodsModel.getGoods_suit_vehicleclass_list());
        childViewHolder.goodsCode.setText(OtherUtil.getStringContext(context,R.string.confirm_order_accessories_number_string)+shopCarGoodsModel.getGoods_oem_code());
        childViewHolder.goodsCount.setText(OtherUtil.getStringContext(context,R.string.order_item_middle_number_string)+shopCarGoodsModel.getCart_num());
        childViewHolder.goodsPrice.setText(OtherUtil.getStringContext(context,R.string.confirm_order_price_string)+shopCarGoodsModel.getGoods_shop_price());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of a group row, stored as its tag so findViewById runs only when the row is first
     * inflated.
     */
    private class GroupViewHolder{
        private ImageView shopImage;
        private TextView shopName;
    }

    /**
     * Views of a child row. The four text fields each show a label-prefixed value from
     * ShopCarGoodsModel.
     */
    private class ChildViewHolder{
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsType;
        private TextView goodsCode;
        private TextView goodsCount;
        private TextView goodsPrice;
    }
}
