/*
 * Shows the signed-in user's shopping cart as an expandable list of groups and goods, where the
 * user can select, edit, remove, move goods to favorites and check out. Each time the screen
 * resumes it fetches the cart from the server with request code 1000. onSuccess refills the shared
 * list in place and re-expands every group. The adapter owns the checked state and reports back
 * through three callbacks, which update the total-price label, the select-all box and the empty or
 * non-empty layout. Local changes are sent to the server as a signed refresh (code 1001), and code
 * 1002 adds the selected goods to favorites; every request opens a waiting dialog that the
 * response callbacks close.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.ShopCarExpandableListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.AddDeletCollectionResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetShopCarDataResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.RefreshShopCarDataResponse;
import com.cyvafen.autopartscustomer.model.ShopCarModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCarActivity2 extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener,
        ShopCarExpandableListAdapter.OnGoodsCheckedChangeListener,
        ShopCarExpandableListAdapter.OnAllCheckedBoxNeedChangeListener,
        ShopCarExpandableListAdapter.OnCheckHasGoodsListener {
    private LinearLayout mReturnBefore, doLayout, layout1, layout2;
    private TextView middleTitle, showAllPrice, doText;
    private CheckBox allSelect;
    private Button deleteGoods, moveFavorite, settleAccountsBtn;
    private ExpandableListView listView;
    private RelativeLayout emptyLayout;
    private LinearLayout bottomLayout;
    /**
     * When false the screen is in normal mode and shows layout1; when true it is in edit mode and
     * shows layout2. Only a tap on the top-right layout changes it.
     */
    private boolean isEditFlag;
    private ShopCarExpandableListAdapter adapter;
    /**
     * The adapter holds this same instance, so onSuccess clears and refills it in place rather
     * than replacing it, and the adapter sees the new rows after notifyDataSetChanged.
     */
    private ArrayList<ShopCarModel> list;
    private ImageView doImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car2;
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    protected void initViews() {
        hideTitleView();
        mReturnBefore = (LinearLayout) findViewById(R.id.activity_top_left_layout);
        doLayout = (LinearLayout) findViewById(R.id.activity_top_right_layout);
        doImage = (ImageView) findViewById(R.id.activity_top_right_image);
        doText = (TextView) findViewById(R.id.activity_top_right_title);
        middleTitle = (TextView) findViewById(R.id.activity_top_middle_title);
        bottomLayout = (LinearLayout) findViewById(R.id.shop_car2_bootom_layout);
        layout1 = (LinearLayout) findViewById(R.id.shop_car2_bottom_layout1);
        layout2 = (LinearLayout) findViewById(R.id.shop_car2_bottom_layout2);
        showAllPrice = (TextView) findViewById(R.id.shop_car2_bottom_totalPrice);
        allSelect = (CheckBox) findViewById(R.id.shop_car2_bottom_all);
        deleteGoods = (Button) findViewById(R.id.shop_car2_bottom_delete);
        moveFavorite = (Button) findViewById(R.id.shop_car2_bottom_move_favorite);
        settleAccountsBtn = (Button) findViewById(R.id.shop_car2_bottom_calculate);

        emptyLayout = (RelativeLayout) findViewById(R.id.shop_car2_empty_layout);
        listView = (ExpandableListView) findViewById(R.id.shop_car2_expandable);

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference for its whole life.
        list = new ArrayList<ShopCarModel>();
        adapter = new ShopCarExpandableListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        doImage.setImageResource(R.mipmap.icon_shop_car_edit_image);
        doText.setText(OtherUtil.getStringContext(this, R.string.shop_car2_edit_string));
        middleTitle.setText(OtherUtil.getStringContext(this, R.string.my_shopcar_string));

        doLayout.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        deleteGoods.setOnClickListener(this);
        moveFavorite.setOnClickListener(this);
        mReturnBefore.setOnClickListener(this);
        settleAccountsBtn.setOnClickListener(this);

        adapter.setOnGoodsCheckedChangeListener(this);
        adapter.setOnAllCheckedBoxNeedChangeListener(this);
        adapter.setOnCheckHasGoodsListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_top_left_layout:
                finish();
                break;
            case R.id.activity_top_right_layout:
                // The branch reads the old mode, because the flag is flipped only after it.
                if (isEditFlag) {
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    doText.setText(OtherUtil.getStringContext(this, R.string.shop_car2_edit_string));
                    // Leaving edit mode sends the adapter's current goods to the server, so edits
                    // made in edit mode are saved there.
                    afterViewData(1001, adapter.transformRefreshGoodsMethod());
                } else {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    doText.setText(OtherUtil.getStringContext(this, R.string.shop_car2_complete_string));
                }
                isEditFlag = isEditFlag ? false : true;
                break;
            case R.id.shop_car2_bottom_all:
                // By the time onClick runs, the CheckBox has already toggled itself, so isChecked
                // gives the new state that the adapter applies to all goods.
                adapter.setupAllChecked(allSelect.isChecked());
                break;
            case R.id.shop_car2_bottom_calculate:
                // The check compares the label text with a zero total built the same way
                // onGoodsCheckedChange builds it. String.valueOf(0.00) gives "0.0", which matches
                // the label when totalPrice is 0.
                if (StringUtils.isEquals(showAllPrice.getText().toString(), String.format(getString(R.string.total), String.valueOf(0.00)))) {
                    ToastUtils.show(this, "您还未选中任何商品！");
                } else {
                    // The refresh is asynchronous and is not awaited, so the confirmation screen
                    // opens while the sync is still in flight.
                    afterViewData(1001, adapter.transformRefreshGoodsMethod());
                    Intent intent = new Intent(ShopCarActivity2.this, ConfirmOrderActivity.class);
                    intent.putExtra("put_pay_flag", 2);
                    startActivity(intent);
                }
                break;
            case R.id.shop_car2_bottom_move_favorite:
                ArrayList<String> goodsIdList = adapter.moveGoodsToFavorite();
                // This check matters because transformFavoriteGoods needs at least one id to trim
                // its trailing comma.
                if (goodsIdList.isEmpty()) {
                    ToastUtils.show(this, "您还未选中任何商品！");
                    break;
                }
                String goods_ids = transformFavoriteGoods(goodsIdList);
                afterViewData(1002, goods_ids);
                break;
            case R.id.shop_car2_bottom_delete:
                adapter.removeGoods();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is fetched on every resume, so returning from checkout or another screen
        // reloads the server state.
        afterViewData(1000, null);

    }

    /**
     * flag picks the request: 1000 fetches the cart, 1001 sends goods_list as a signed refresh,
     * and 1002 adds the comma-joined goods_list to favorites. goods_list is ignored for 1000.
     */
    private void afterViewData(int flag, String goods_list) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (1000 == flag)
            BasicRequestOperaction.getInstance().getShopCarDataMethod(this, this, userModel.getUser_id(), userModel.getUser_token());
        if (1001 == flag) {
            // The timestamp is in seconds, and it is both signed and sent, so the server can
            // rebuild the same sign.
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("goods_list", goods_list);
            // The sign covers user_id, user_token and goods_list together with the timestamp and
            // the fixed key string.
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "autoParts");
            BasicRequestOperaction.getInstance().refreshShopCarDataMethod(this, this, userModel.getUser_id(), userModel.getUser_token(), goods_list, nowTime, getSign);
        }
        if (1002 == flag)
            BasicRequestOperaction.getInstance().addCollection(this, this, userModel.getUser_id(), userModel.getUser_token(), goods_list, "0");

        // The dialog opens for any flag, even one that matches no branch.
        showWaittingDialog();
    }

    /**
     * Expanding every group by index keeps all goods visible after a reload. The price is then
     * recalculated from the adapter's current selection.
     */
    private void shopCarRefresh() {
        for (int i = 0; i < list.size(); i++) {
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
        adapter.calculatePrice();
    }

    @Override
    public void onSuccess(String method, Object result) {
        if (null != result) {
            if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetShopCarDataRequest.getId())) {
                GetShopCarDataResponse response = (GetShopCarDataResponse) result;
                // The list is cleared and refilled in place to keep the adapter's reference valid.
                list.clear();
                list.addAll(response.getData());
                shopCarRefresh();
            }
            if (StringUtils.isEquals(method, ApiInterfaceTool.API_RefreshShopCarDataRequest.getId())) {
                RefreshShopCarDataResponse refreshShopCarDataResponse = (RefreshShopCarDataResponse) result;
                if (LogUtils.isDebug) LogUtils.i("TAG", refreshShopCarDataResponse.getData());
            }
            if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
                AddDeletCollectionResponse response = (AddDeletCollectionResponse) result;
                ToastUtils.show(this, response.getData());
            }
            dismissWaittingDialog();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // On any failure the view is rebuilt from the list it already has, so groups stay expanded
        // and the total stays current.
        shopCarRefresh();
        if (LogUtils.isDebug) Log.w("TAG", message);

        // Only the favorites request shows the server's message to the user; failures of the other
        // requests are just logged in debug builds.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            ToastUtils.show(this, message);
        }
        dismissWaittingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests registered with this listener are cancelled, so no callback reaches a
        // destroyed activity.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    @Override
    public void onGoodsCheckedChange(int totalCount, double totalPrice) {
        // The price text comes from String.valueOf, for example 12.5 gives "12.5" and 0 gives
        // "0.0". The checkout guard depends on this exact format.
        showAllPrice.setText(String.format(getString(R.string.total), String.valueOf(totalPrice)));
    }

    @Override
    public void onCheckedBoxNeedChange(boolean allParentIsChecked) {
        allSelect.setChecked(allParentIsChecked);
    }

    @Override
    public void onCheckHasGoods(boolean isHasGoods) {
        setupViewsShow(isHasGoods);
    }

    /**
     * When the cart has goods, the list, the bottom bar and the edit button are shown. When it has
     * none, the now-empty cart is first synced with a 1001 refresh, then the empty layout is shown
     * and the list, the bottom bar and the edit button are hidden.
     */
    private void setupViewsShow(boolean isHasGoods) {
        if (isHasGoods) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            doLayout.setVisibility(View.VISIBLE);
        } else {
            afterViewData(1001, adapter.transformRefreshGoodsMethod());
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            doLayout.setVisibility(View.GONE);
        }
    }

    //dp转换为px
    public int dp2px(Context ctx, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 48 dp at
        // density 2.0 gives 96.5, which becomes 96.
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Joins the ids with commas and then drops the final comma, for example ["a","b"] gives "a,b,"
     * and then "a,b". The caller guarantees the list is not empty.
     */
    private String transformFavoriteGoods(ArrayList<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb = sb.append(str + ",");
        }
        return sb.substring(0, sb.length() - 1).toString();
    }

    private void solveConflictViewMethod() {
        //下面主要是解决二者冲突问题
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);
        int r_width = bottomLayout.getMeasuredWidth();
        int r_height = bottomLayout.getMeasuredHeight();
        Log.i("MeasureSpec", "MeasureSpec r_width = " + r_width);
        Log.i("MeasureSpec", "MeasureSpec r_height = " + r_height);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int top = dp2px(this, 48);
        // The margins keep the list below the 48 dp header and above the bottom bar, so neither
        // covers any rows.
        lp.setMargins(0, top, 0, r_height);
        listView.setLayoutParams(lp);

        // The view state is then chosen from the list size, with a null or empty list counting as
        // an empty cart.
        if (null != list && list.size() > 0) {
            setupViewsShow(true);
        } else {
            setupViewsShow(false);
        }
    }

}
