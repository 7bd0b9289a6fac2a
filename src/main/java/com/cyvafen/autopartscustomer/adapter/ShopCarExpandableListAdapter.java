/*
 * Backs a two-level shopping cart list, where each group is a seller (ShopCarModel) and its
 * children are that seller's goods (ShopCarGoodsModel). Check box clicks flip the cart_selected
 * flags directly in the shared list, redraw through notifyDataSetChanged, and recompute totals. A
 * seller's flag follows whether all of its goods are selected, and the header "all" state follows
 * whether every seller is selected. calculatePrice reports the selected count and price through
 * OnGoodsCheckedChangeListener, and the quantity buttons, bulk selection and removal all end by
 * calling it. The three listeners are called without null checks, so they must be set before any
 * click or bulk call.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.model.RefreshShopCarModel;
import com.cyvafen.autopartscustomer.model.ShopCarGoodsModel;
import com.cyvafen.autopartscustomer.model.ShopCarModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCarExpandableListAdapter extends BaseExpandableListAdapter {

    // 一级条目集合
    private List<ShopCarModel> list;

    private Context context;

    public OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;

    public OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;

    public OnCheckHasGoodsListener onCheckHasGoodsListener;

    private int totalCount = 0;
    private double totalPrice = 0.0;


    public ShopCarExpandableListAdapter(Context context, List<ShopCarModel> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so removeGoods shrinks the caller's
        // list too.
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each seller's goods list must be non-null, because it is sized here and looped over
        // without a check.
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
        // Ids are plain positions, so they shift when removeGoods deletes rows.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final ShopCarModel carModel = list.get(groupPosition);
        GroupViewHolder groupViewHolder;

        if (null == convertView) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.activity_shop_car2_item_group, null);
            groupViewHolder.selectStatus = (CheckBox) convertView.findViewById(R.id.shop_car2_item_group_select);
            groupViewHolder.shopImage = (ImageView) convertView.findViewById(R.id.shop_car2_item_group_headerImage);
            groupViewHolder.shopName = (TextView) convertView.findViewById(R.id.shop_car2_item_group_store);
            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Views are recycled, so every field and listener is reset on each bind rather than only
        // when the view is inflated.
        BitmapUtils.getInstance().loadCircleImage(context, groupViewHolder.shopImage, carModel.getSeller_head_pic());
        groupViewHolder.shopName.setText(carModel.getSeller_name());
        groupViewHolder.selectStatus.setChecked(carModel.isCart_selected());

        // The flag is captured at bind time, and a click sets the whole seller to its opposite.
        // For example, false makes the seller and all its goods selected.
        final boolean nowBeanChecked = carModel.isCart_selected();
        groupViewHolder.selectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The helper already redraws and recalculates, so this step only pushes the new
                // all-sellers state to the header box.
                setupOneParentAllChildChecked(!nowBeanChecked, groupPosition);
                /** 处理全部选中状态 **/
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());

            }
        });
        // A tap anywhere else on the group row opens that seller's shop screen, passing seller_id
        // as an extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessShopActivity.class);
                intent.putExtra("seller_id", carModel.getSeller_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ShopCarModel shopCarModel = list.get(groupPosition);
        final ShopCarGoodsModel carGoodsModel = shopCarModel.getGoods_list().get(childPosition);

        ChildViewHolder childViewHolder;
        if (null == convertView) {

            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_shop_car2_item_child, null);

            childViewHolder.selectStatus = (CheckBox) convertView.findViewById(R.id.shop_car2_item_child_select);
            childViewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.shop_car2_item_child_image);
            childViewHolder.goodsName = (TextView) convertView.findViewById(R.id.shop_car2_item_child_title);
            childViewHolder.goodsType = (TextView) convertView.findViewById(R.id.shop_car2_item_child_car_type);
            childViewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.shop_car2_item_child_price);
            childViewHolder.decreaseNumber = (TextView) convertView.findViewById(R.id.shop_car2_item_child_add);
            childViewHolder.increaseNumber = (TextView) convertView.findViewById(R.id.shop_car2_item_child_reduce);
            childViewHolder.showNumber = (TextView) convertView.findViewById(R.id.shop_car2_item_child_number);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        childViewHolder.selectStatus.setChecked(carGoodsModel.isCart_selected());
        BitmapUtils.getInstance().loadFilletRectangle(context, childViewHolder.goodsImage, carGoodsModel.getImage_url(), 10);
        childViewHolder.goodsName.setText(carGoodsModel.getGoods_name());
        childViewHolder.goodsType.setText(OtherUtil.getStringContext(context, R.string.car_model) + carGoodsModel.getGoods_suit_vehicleclass_list());
        childViewHolder.goodsPrice.setText(OtherUtil.getStringContext(context, R.string.confirm_order_price_string) + carGoodsModel.getGoods_shop_price());
        // cart_num is a String, so it goes straight into setText and is parsed with
        // Integer.parseInt wherever arithmetic is needed.
        childViewHolder.showNumber.setText(carGoodsModel.getCart_num());

        childViewHolder.selectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is read from the model rather than from the CheckBox, so the model is
                // the single source of truth on each toggle.
                boolean nowBeanChecked = carGoodsModel.isCart_selected();
                carGoodsModel.setCart_selected(!nowBeanChecked);
                // The seller's flag is recomputed from its goods. With three goods of which two
                // are selected, checking the third sets the seller to true, and unchecking any one
                // sets it back to false.
                boolean isOneParentAllChildIsChecked = dealOneParentAllChildIsChecked(groupPosition);
                shopCarModel.setCart_selected(isOneParentAllChildIsChecked);
                notifyDataSetChanged();
                onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked());
                calculatePrice();
            }
        });

        childViewHolder.decreaseNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout's ids are swapped: shop_car2_item_child_add is the minus button, which
                // lowers the count; shop_car2_item_child_reduce is the plus button, which raises it.
                decreaseCount(carGoodsModel);
                // Totals are recomputed after every quantity tap, even when the count did not
                // change.
                calculatePrice();
            }
        });
        childViewHolder.increaseNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseCount(carGoodsModel);
                calculatePrice();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 增加数量方法
    private void increaseCount(ShopCarGoodsModel carGoodsModel) {
        // A non-numeric cart_num or goods_store_count throws NumberFormatException here.
        int count = Integer.parseInt(carGoodsModel.getCart_num());
        int store = Integer.parseInt(carGoodsModel.getGoods_store_count());
        // Stock caps the count. With count 4 and stock 5 the count becomes 5; a further tap at 5
        // shows the store_not_enough toast and changes nothing.
        if (count < store) {
            count += 1;
            carGoodsModel.setCart_num(String.valueOf(count));
            notifyDataSetChanged();

        } else {
            ToastUtils.show(context, R.string.store_not_enough);
        }

    }

    // 减少数量方法
    private void decreaseCount(ShopCarGoodsModel carGoodsModel) {

        int count = Integer.parseInt(carGoodsModel.getCart_num());
        // A count of 1 is the floor: the tap does nothing and causes no redraw.
        if (count != 1) {
            count -= 1;
            carGoodsModel.setCart_num(String.valueOf(count));
            notifyDataSetChanged();
        }

    }

    /**
     * 计算所选商品的种类和价格
     **/
    public Double calculatePrice() {
        // The totals are reset first because they are fields and would otherwise accumulate across
        // calls.
        totalCount = 0;
        totalPrice = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            ArrayList<ShopCarGoodsModel> childList = list.get(i).getGoods_list();
            for (int j = 0; j < childList.size(); j++) {
                ShopCarGoodsModel goodsModel = childList.get(j);
                // Every line is parsed, including unselected ones, so a malformed number on any
                // item throws even if it does not count.
                int count = Integer.parseInt(goodsModel.getCart_num());
                double disCountPrice = Double.parseDouble(goodsModel.getGoods_shop_price());

                // totalCount counts selected lines, not units. If A (qty 2, price 10.5) is
                // selected and B (qty 3, price 4) is not, the result is count 1 and price 21.0.
                if (goodsModel.isCart_selected()) {
                    totalCount = totalCount + 1;
                    totalPrice = totalPrice + count * disCountPrice;
                }
            }
        }

        // The listener is told every time, even when nothing is selected and both values are 0.
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount, totalPrice);
        return totalPrice;
    }

    /**
     * 处理所有父列表商家是否选中
     **/
    public boolean dealAllParentIsChecked() {

        // Only the seller flags are read, not the goods. An empty cart yields true, because the
        // loop never runs.
        boolean isAllChecked = true;
        for (int i = 0; i < list.size(); i++) {
            ShopCarModel shopCarModel = list.get(i);
            if (!shopCarModel.isCart_selected()) {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }

    /**
     * 全部选中/全部取消选中
     **/
    public void setupAllChecked(boolean isAllChecked) {
        // Every seller and every good is set to the same value. This method does not call the
        // header listener; the caller already knows the state it asked for.
        for (int i = 0; i < list.size(); i++) {
            ShopCarModel shopCarModel = list.get(i);
            /** 调节商家状态 **/
            shopCarModel.setCart_selected(isAllChecked);
            /** 调节商家里面的商品状态 **/
            ArrayList<ShopCarGoodsModel> childMapList = shopCarModel.getGoods_list();
            for (int j = 0; j < childMapList.size(); j++) {
                ShopCarGoodsModel shopCarGoodsModel = childMapList.get(j);
                shopCarGoodsModel.setCart_selected(isAllChecked);
            }
        }

        notifyDataSetChanged();
        calculatePrice();
    }


    public void removeGoods() {

        /** 倒序遍历，移除时不影响未遍历的下标 **/
        for (int i = list.size() - 1; i >= 0; i--) {
            ShopCarModel shopCarModel = list.get(i);
            /** 如果商家选中了,就全部移除 ***/
            if (shopCarModel.isCart_selected()) {
                // A selected seller is dropped with all its goods.
                list.remove(i);
            } else {
                ArrayList<ShopCarGoodsModel> childMapList = list.get(i).getGoods_list();
                // For an unselected seller, only its selected goods are removed. A seller left
                // with no goods remains as an empty group.
                for (int j = childMapList.size() - 1; j >= 0; j--) {
                    ShopCarGoodsModel shopCarGoodsModel = childMapList.get(j);
                    if (shopCarGoodsModel.isCart_selected()) {
                        childMapList.remove(j);
                    }
                }

            }

        }

        // hasGoods is true whenever any seller remains, even one with an empty goods list.
        if (list != null && list.size() > 0) {
            onCheckHasGoodsListener.onCheckHasGoods(true);
        } else {
            onCheckHasGoodsListener.onCheckHasGoods(false);
        }
        notifyDataSetChanged();
        calculatePrice();

    }

    /**
     * 返回所选的商品列表
     **/


    public ArrayList<String> moveGoodsToFavorite() {
        // The result holds the cart_goods_id of each selected good, in group-then-child order.
        // Nothing is removed from the cart.
        ArrayList<String> goodsIdList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<ShopCarGoodsModel> childList = list.get(i).getGoods_list();
            for (int j = 0; j < childList.size(); j++) {
                ShopCarGoodsModel shopCarGoodsModel = childList.get(j);
                if (shopCarGoodsModel.isCart_selected()) {
                    goodsIdList.add(shopCarGoodsModel.getCart_goods_id());
                }
            }
        }
        return goodsIdList;
    }

    /**
     * 结算所需ID号的组合参数
     **/
    public String transformRefreshGoodsMethod() {
        // A user model must be stored, because its user_id is read for every entry.
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        ArrayList<RefreshShopCarModel> goodsIdList = new ArrayList<>();
        // Every good is exported, selected or not, with its selection flag, count, cart id and the
        // user id. fastjson serialises the list as a JSON array.
        for (int i = 0; i < list.size(); i++) {
            ShopCarModel shopCarModel = list.get(i);
            ArrayList<ShopCarGoodsModel> childList = shopCarModel.getGoods_list();
            for (int j = 0; j < childList.size(); j++) {
                ShopCarGoodsModel shopCarGoodsModel = childList.get(j);
                RefreshShopCarModel refreshShopCarModel = new RefreshShopCarModel();
                refreshShopCarModel.setCart_selected(shopCarGoodsModel.isCart_selected());
                refreshShopCarModel.setCart_num(shopCarGoodsModel.getCart_num());
                refreshShopCarModel.setCart_goods_id(shopCarGoodsModel.getCart_goods_id());
                refreshShopCarModel.setCart_user_id(userModel.getUser_id());
                goodsIdList.add(refreshShopCarModel);
            }
        }

        return JSON.toJSONString(goodsIdList);
    }


    /**
     * *
     * <p/>
     * 处理父列表商家全部选中状态/全部取消选中状态
     ***/
    private void setupOneParentAllChildChecked(boolean isAllChecked, int groupPosition) {

        // This sets one seller and all of its goods to the given value, then redraws and
        // recalculates the totals.
        ShopCarModel shopCarModel = list.get(groupPosition);
        /** 调节商家状态 **/
        shopCarModel.setCart_selected(isAllChecked);
        /** 调节商家里面的商品状态 **/
        ArrayList<ShopCarGoodsModel> childMapList = shopCarModel.getGoods_list();
        for (int j = 0; j < childMapList.size(); j++) {
            ShopCarGoodsModel shopCarGoodsModel = childMapList.get(j);
            shopCarGoodsModel.setCart_selected(isAllChecked);
        }

        notifyDataSetChanged();
        calculatePrice();
    }

    /**
     * 处理某个父列表中商品全部选中状态
     **/
    private boolean dealOneParentAllChildIsChecked(int groupPosition) {

        // A seller with an empty goods list counts as all selected, because the loop never runs.
        boolean isAllChecked = true;
        ArrayList<ShopCarGoodsModel> childMapList = list.get(groupPosition).getGoods_list();

        for (int j = 0; j < childMapList.size(); j++) {
            ShopCarGoodsModel shopCarGoodsModel = childMapList.get(j);
            if (!shopCarGoodsModel.isCart_selected()) {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }

    /**
     * The holder is stored as the view tag, so a recycled child row reuses these lookups instead
     * of calling findViewById again.
     */
    private class ChildViewHolder {

        private CheckBox selectStatus;
        private ImageView goodsImage;
        private TextView goodsName, goodsType, goodsPrice, decreaseNumber, increaseNumber, showNumber;
    }

    /** 组 ***/
    private class GroupViewHolder {

        private CheckBox selectStatus;
        private TextView shopName;
        private ImageView shopImage;
    }

    /**
     * Fires on every calculatePrice call with the selected line count and summed price.
     */
    public OnGoodsCheckedChangeListener getOnGoodsCheckedChangeListener() {
        return onGoodsCheckedChangeListener;
    }

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(int goodsCount, double goodsPrice);
    }

    /**
     * Fires after a group or child check box click with whether every seller is selected.
     */
    public OnAllCheckedBoxNeedChangeListener getOnAllCheckedBoxNeedChangeListener() {
        return onAllCheckedBoxNeedChangeListener;
    }

    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }

    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean isAllParentChecked);
    }

    /**
     * Fires after removeGoods with whether any seller remains.
     */
    public OnCheckHasGoodsListener getOnCheckHasGoodsListener() {
        return onCheckHasGoodsListener;
    }

    public void setOnCheckHasGoodsListener(OnCheckHasGoodsListener onCheckHasGoodsListener) {
        this.onCheckHasGoodsListener = onCheckHasGoodsListener;
    }

    public interface OnCheckHasGoodsListener {
        void onCheckHasGoods(boolean hasGoods);
    }

}
