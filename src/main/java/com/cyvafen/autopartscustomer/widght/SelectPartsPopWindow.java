/*
 * Provides a white dropdown with two side-by-side lists for picking parts: top-level categories in
 * one and second-level categories in the other. The constructor builds both lists over their own
 * backing ArrayLists, so later updates only change those lists and notify the adapters.
 * setGroupData fills the categories and adds an unlimited-choice header to each list once. It then
 * loads the children of the category at the index passed to the constructor. The category list and
 * its adapter are exposed through getters.
 */
package com.cyvafen.autopartscustomer.widght;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.util.DisplayUtil;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.PartsDetailAdapter;
import com.cyvafen.autopartscustomer.adapter.PartsGroupAdapter;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.model.GoodsSecondLevelCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class SelectPartsPopWindow extends PopupWindow {
    /**
     * Position of the starting category. Once group data is set, it must be a valid index into it,
     * or get(index) in setGroupData throws.
     */
    private int index;
    private ListView groupList;
    private ListView detailList;
    private View mRootView;
    private Activity context;
    private PartsGroupAdapter groupAdapter;
    private PartsDetailAdapter detailAdapter;
    private List<GoodsCategoryModel> groupArray;
    private List<GoodsSecondLevelCategoryModel> childArray;
    private View headView;

    public void setGroupData(List<GoodsCategoryModel> groupData) {
        // Clearing happens only for non-empty input, so an empty list leaves the current
        // categories and children as they were.
        if (groupData != null && groupData.size() > 0)
            groupArray.clear();
        groupArray.addAll(groupData);
        groupAdapter.notifyDataSetChanged();

        if (groupData.size() > 0) {
            // The header count keeps later calls from adding the headers again. ListView headers
            // take the first positions, so item positions in both lists are shifted by one from
            // here on.
            if (groupList.getHeaderViewsCount() == 0) {
                groupList.addHeaderView(headView);
                detailList.addHeaderView(View.inflate(context, R.layout.head_parts_select_unlimit, null));
            }
            childArray.clear();
            // Children come from the category at the constructor's index, not from whatever row is
            // currently checked in the list.
            childArray.addAll(groupArray.get(index).getKey());
            detailAdapter.notifyDataSetChanged();
        }
    }

    public PartsGroupAdapter getGroupAdapter() {
        return groupAdapter;
    }

    public ListView getGroupList() {
        return groupList;
    }

    public SelectPartsPopWindow(Activity mContext, int index) {
        super(mContext);
        this.context = mContext;
        this.index = index;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.select_parts_popup, null, false);
        setContentView(mRootView);
        // The default display's height in pixels decides the panel height: above 800 px it is 425
        // dp, otherwise 355 dp, each converted to pixels.
        int window_height = context.getWindowManager().getDefaultDisplay().getHeight();
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        int height;
        if (window_height > 800)
            height = DisplayUtil.dip2px(context, 425);
        else
            height = DisplayUtil.dip2px(context, 355);
        setHeight(height);
        setTouchable(true);
        // With outside touches enabled and focus taken, a tap outside the window closes it.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        headView =  View.inflate(context, R.layout.head_parts_select_unlimit, null);

        groupList = (ListView) mRootView.findViewById(R.id.groupList);
        groupAdapter = new PartsGroupAdapter(context, groupArray);
        // Marks the starting category in the adapter; CHOICE_MODE_SINGLE keeps at most one row
        // checked.
        groupAdapter.setSelectItem(index);
        groupList.setAdapter(groupAdapter);
        groupList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        detailList = (ListView) mRootView.findViewById(R.id.detailList);
        detailAdapter = new PartsDetailAdapter(context, childArray);
        detailList.setAdapter(detailAdapter);

    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the given activity's whole window, not of the popup. 1.0 is opaque,
        // and lower values fade the activity behind.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


}
