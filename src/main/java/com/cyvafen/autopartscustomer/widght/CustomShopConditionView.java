/*
 * Shows a filter bar for the shop that opens one of three drop-down popups under itself (part
 * type, part category, ship-from city) and reports taps on the price and sales buttons. Every
 * popup opens through showPopup, which records it as the showing one and asks the host to show a
 * mask; each popup's dismiss listener hides the mask again. Category data is fetched from the
 * server; onSuccess fills partsList and opens the category popup, and later taps reuse the list.
 * The activity and the three listeners come from setters and are used without null checks, so they
 * must be set before the taps that use them.
 */
package com.cyvafen.autopartscustomer.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.SecondLevelCategoryResponse;
import com.cyvafen.autopartscustomer.model.CityModel;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.ProvinceModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城查询条件栏：配件类型、配件分类、发货地三个弹窗，价格、销量排序；弹窗显示期间显示蒙版
 */
public class CustomShopConditionView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiRequestListener, PopupWindow.OnDismissListener {

    /**
     * Passed to the category request and to SelectPartsPopWindow, so setActivity must run before
     * the category tab is tapped.
     */
    private Activity activity;
    private OnShowMaskListener showMaskListener;
    private OnClickCallBackListener callBackListener;
    private OnItemClickCallBackListener itemCallBackListener;

    /**
     * The type and city popups are built once and reused; showingPopup is the last popup given to
     * showPopup, and option taps dismiss that one.
     */
    private PopupWindow typePopup, cityPopup, showingPopup;
    private ListView lv_city;
    private List<GoodsCategoryModel> partsList = new ArrayList<>();
    private List<CityModel> cityList = new ArrayList<>();
    /**
     * Index into partsList of the group whose subcategories the detail list shows; it is kept
     * between openings.
     */
    private int partsIndex;//当前一级分类
    /**
     * Only ever incremented, never reset; each tap hands the host the new total, e.g. the third
     * price tap passes 3.
     */
    private int priceCount, salesCount;//价格、销量的点击次数

    public CustomShopConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_shop_condition, this);
        findViewById(R.id.ll_parts_classify).setOnClickListener(this);
        findViewById(R.id.ll_parts_select).setOnClickListener(this);
        findViewById(R.id.ll_send_city).setOnClickListener(this);
        findViewById(R.id.price_layout).setOnClickListener(this);
        findViewById(R.id.sales_volume_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_parts_classify://配件类型
                if (typePopup == null) {
                    // The options get this view as their click listener, so their taps land in the
                    // default branch of this switch.
                    View content = inflate(getContext(), R.layout.pop_shop_goods_type, null);
                    int[] ids = {R.id.tv_no_limit, R.id.tv_original_parts, R.id.tv_brand_parts, R.id.tv_second_hand, R.id.tv_four_s_part};
                    for (int id : ids) {
                        content.findViewById(id).setOnClickListener(this);
                    }
                    typePopup = newPopup(content);
                }
                showPopup(typePopup);
                break;
            case R.id.ll_parts_select://配件分类，第一次先取分类数据
                // An empty list means no data yet, so a request is sent and the popup opens from
                // onSuccess; if the server returns no categories, each tap requests again.
                if (partsList.size() == 0) {
                    BasicRequestOperaction.getInstance().secondLevelGetGoodsCategory(activity, this, "1", "1", null);
                } else {
                    showPartsPopup();
                }
                break;
            case R.id.ll_send_city://发货地，城市来自缓存的地区树
                if (cityPopup == null) {
                    View content = inflate(getContext(), R.layout.pop_shop_city, null);
                    content.findViewById(R.id.select_province).setOnClickListener(this);
                    content.findViewById(R.id.ll_select_this).setOnClickListener(this);
                    lv_city = (ListView) content.findViewById(R.id.lv_city);
                    lv_city.setOnItemClickListener(this);
                    cityPopup = newPopup(content);
                }
                // Rebuilt on every opening from the cached area tree, by appending each province's
                // cities in order, so a row position in lv_city is the same index into cityList
                // that onItemClick reads. With no cached tree the list is empty.
                cityList.clear();
                List<String> names = new ArrayList<>();
                InitAreasTreeModel tree = ConfigUtil.getInstate().getInitAreasTreeModel();
                if (tree != null) {
                    for (ProvinceModel province : tree.getProvinceList()) {
                        cityList.addAll(province.getChild());
                    }
                }
                for (CityModel city : cityList) {
                    names.add(city.getAreas_name());
                }
                lv_city.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                showPopup(cityPopup);
                break;
            case R.id.price_layout:
                callBackListener.OnClickButton(v, ++priceCount);
                break;
            case R.id.sales_volume_layout:
                callBackListener.OnClickButton(v, ++salesCount);
                break;
            // Options of the type popup and the select_province and ll_select_this views of the
            // city popup: the showing popup is closed first, then the host gets the tapped view
            // with a count of 1.
            default://配件类型、发货地弹窗中的选项
                showingPopup.dismiss();
                callBackListener.OnClickButton(v, 1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every pick closes the popup first; a group pick then opens a fresh category popup for
        // the new group.
        showingPopup.dismiss();
        switch (parent.getId()) {
            // Row 0 is an extra leading row, so the other rows are shifted by one: row 3 sets
            // partsIndex 2.
            case R.id.groupList://第0行为"不限"，其余换一级分类后重新显示
                if (position == 0) {
                    itemCallBackListener.onPartsItemClick(view, null, null, null, null, "PARTS_CLASS");
                } else {
                    partsIndex = position - 1;
                    showPartsPopup();
                }
                break;
            case R.id.detailList://第0行为整个一级分类
                // Row 0 picks the whole group; row n picks entry n-1 of group.getKey(), e.g. row 2
                // gives the second subcategory.
                GoodsCategoryModel group = partsList.get(partsIndex);
                if (position == 0) {
                    itemCallBackListener.onPartsItemClick(view, group.getParts_class_id(), group.getParts_class_name(), null, null, "PARTS_CLASS");
                } else {
                    itemCallBackListener.onPartsItemClick(view, group.getKey().get(position - 1).getParts_class_id(),
                            group.getKey().get(position - 1).getParts_class_name(), null, null, "PARTS_CLASS");
                }
                break;
            // The tag, CITY_SELECT here and PARTS_CLASS above, tells the host which filter the
            // pick belongs to; the city case fills only the area fields.
            case R.id.lv_city:
                itemCallBackListener.onPartsItemClick(view, null, null, cityList.get(position).getAreas_id(),
                        cityList.get(position).getAreas_name(), "CITY_SELECT");
                break;
        }
    }

    /**
     * A new window is built each time for the current partsIndex. Both of its lists report back to
     * onItemClick, and its dismiss hides the mask like the other popups.
     */
    private void showPartsPopup() {
        SelectPartsPopWindow partsPopWindow = new SelectPartsPopWindow(activity, partsIndex);
        partsPopWindow.setGroupData(partsList);
        partsPopWindow.getGroupList().setOnItemClickListener(this);
        ((ListView) partsPopWindow.getContentView().findViewById(R.id.detailList)).setOnItemClickListener(this);
        partsPopWindow.setOnDismissListener(this);
        showPopup(partsPopWindow);
    }

    private PopupWindow newPopup(View content) {
        // Focusable, with a background and outside touches enabled, so a tap outside the popup
        // closes it and fires onDismiss.
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        return popupWindow;
    }

    private void showPopup(PopupWindow popupWindow) {
        // Recorded before showing so that option taps and item picks dismiss the popup on screen.
        showingPopup = popupWindow;
        popupWindow.showAsDropDown(this);
        showMaskListener.showMaskListener(true);
    }

    @Override
    public void onDismiss() {
        showMaskListener.showMaskListener(false);
    }

    @Override
    public void onSuccess(String requestTag, Object o) {
        partsList.clear();
        partsList.addAll(((SecondLevelCategoryResponse) o).getData());
        showPartsPopup();
    }

    @Override
    public void onError(String requestTag, int errorCode, String message) {
        ToastUtils.show(getContext(), message);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowMaskListener(OnShowMaskListener showMaskListener) {
        this.showMaskListener = showMaskListener;
    }

    public void setCallBackListener(OnClickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setItemCallBackListener(OnItemClickCallBackListener itemCallBackListener) {
        this.itemCallBackListener = itemCallBackListener;
    }

    public interface OnShowMaskListener {
        void showMaskListener(boolean show);
    }

    public interface OnClickCallBackListener {
        void OnClickButton(View v, int count);
    }

    public interface OnItemClickCallBackListener {
        void onPartsItemClick(View v, String parts_class_id, String parts_class_name, String areas_id, String areas_name, String tag);
    }
}
