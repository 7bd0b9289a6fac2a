/*
 * Shows an order confirmation screen for goods from either the cart or a single part's detail
 * page, then submits the order and passes the order number on to the payment screen. initViews
 * reads the intent's "put_pay_flag" into getFromFlag and calls loadViewData, which sends the
 * confirm-order request. onSuccess routes the reply by method id to showViewData, which fills in
 * the total, the address and the expandable goods list. The confirm button calls loadViewData(24),
 * which signs the user, token, address and optional goods fields with a timestamp in seconds and
 * submits them; the submit reply opens PayActivity and closes this screen. address_id and
 * orderPrice are set only by a successful load and are read by submit and payment, so submitting
 * depends on an earlier load having succeeded.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.ConfirmOrderExpandableListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.GetConfirmOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoadSubmitOrderResponse;
import com.cyvafen.autopartscustomer.model.AcceptAddressInfo;
import com.cyvafen.autopartscustomer.model.ConfrimOrderModel;
import com.cyvafen.autopartscustomer.model.ShopCarModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmOrderActivity extends CommonSuperActivity implements View.OnClickListener,
    ApiRequestListener {
    private LinearLayout addressLayout1, addressLayout2;
    private TextView     acceptPeople, acceptNumber, acceptAddress, totalPrice;
    private Button downOrderBtn;

    private ExpandableListView                  expandableListView;
    private ConfirmOrderExpandableListAdapter   adapter;
    private ArrayList<ShopCarModel> confrimOrderList;

    /**
     * Chooses the request path: 1 sends one goods item, 2 uses the cart, and any other value,
     * including the default 0 when the extra is absent, sends no load request.
     */
    private int getFromFlag;
    /**
     * Set only by showViewData from the server's address, and null when none came back; the submit
     * path refuses to run while it is empty.
     */
    private String address_id;
    /**
     * Read from the intent only when getFromFlag is 1; otherwise this and getGoodsNumber stay
     * null.
     */
    private String getGoodsID;
    private String getGoodsNumber;
    /**
     * Total fee string from the last load, forwarded to PayActivity as "put_total_price".
     */
    private String orderPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1,
            "\u8fd4\u56de", null, "\u786e\u8ba4\u8ba2\u5355",
            this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(ConfirmOrderActivity.this, R.color.white));

        addressLayout1 = (LinearLayout) findViewById(R.id.confirm_order_address_layout1);
        addressLayout2 = (LinearLayout) findViewById(R.id.confirm_order_address_layout2);
        acceptPeople = (TextView) findViewById(R.id.confirm_order_accept_people);
        acceptNumber = (TextView) findViewById(R.id.confirm_order_accept_phone);
        acceptAddress = (TextView) findViewById(R.id.confirm_order_accept_address);
        totalPrice = (TextView) findViewById(R.id.confirm_order_all_price);
        downOrderBtn = (Button) findViewById(R.id.confirm_order_confirm);
        expandableListView = (ExpandableListView) findViewById(R.id.confirm_order_expandlistview);

        getFromFlag = getIntent().getIntExtra("put_pay_flag", 0);
        if (getFromFlag == 1) {
            getGoodsID = getIntent().getStringExtra("put_goods_id");
            getGoodsNumber = getIntent().getStringExtra("put_goods_number");
        }
        // The list is created once and handed to the adapter; showViewData refills this same
        // instance in place, so the adapter sees the new rows after notifyDataSetChanged.
        confrimOrderList = new ArrayList<>();
        adapter = new ConfirmOrderExpandableListAdapter(this, confrimOrderList);
        expandableListView.setAdapter(adapter);

        loadViewData(getFromFlag);
    }

    //加载界面数据
    private void loadViewData(int requestFlag) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();

        // Each mode is checked with its own if, and every mode that does not return early ends by
        // showing the waiting dialog below.
        if (requestFlag == 2) {// 来自购物车,走这个接口
            // The cart path passes null goods id and number, unlike the detail path below.
            BasicRequestOperaction.getInstance().getConfirmOrderDataMethod(ConfirmOrderActivity.this, this,
                userModel.getUser_id(), userModel.getUser_token(), null, null);
        }
        if (requestFlag == 1) {// 来自配件详情,走这个接口
            BasicRequestOperaction.getInstance().getConfirmOrderDataMethod(ConfirmOrderActivity.this, this,
                userModel.getUser_id(), userModel.getUser_token(), getGoodsID, getGoodsNumber);
        }
        if (requestFlag == 24) {// 发送订单
            // address_id is the address showViewData last got from the server, so submitting while
            // there is none stops here without showing the waiting dialog.
            if (TextUtils.isEmpty(address_id)) {
                ToastUtils.show(ConfirmOrderActivity.this,
                    "\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\u60a8\u7684\u6536\u8d27\u5730\u5740\uff01");
                return;
            }
            // Submit mode 24 reuses getFromFlag, not requestFlag, to choose between the cart order
            // and the single-goods order.
            if (getFromFlag == 2) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                hashMap.put("address_id", address_id);
                // Seconds since the epoch, e.g. 1234567890123 ms becomes "1234567890". The same
                // string goes into the signature and the request, so both carry the same time.
                String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
                // The cart signature covers only user_id, user_token and address_id.
                String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "autoParts");
                BasicRequestOperaction.getInstance().loadSubmitOrderMethod(ConfirmOrderActivity.this, this,
                    userModel.getUser_id(), userModel.getUser_token(), address_id, null, null, nowTime, getSign);
            }
            if (getFromFlag == 1) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                hashMap.put("address_id", address_id);
                // Goods fields join the signed map only when both are non-empty, while the request
                // below always gets them as read from the intent.
                if (!TextUtils.isEmpty(getGoodsID) && !TextUtils.isEmpty(getGoodsNumber)) {
                    hashMap.put("goods_id", getGoodsID);
                    hashMap.put("goods_num", getGoodsNumber);
                }
                String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
                String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "autoParts");
                BasicRequestOperaction.getInstance().loadSubmitOrderMethod(ConfirmOrderActivity.this, this,
                    userModel.getUser_id(), userModel.getUser_token(), address_id, getGoodsID, getGoodsNumber,
                    nowTime, getSign);
            }

        }
        // Dismissed by onSuccess or onError when the request finishes.
        showWaittingDialog();
    }

    private void showViewData(ConfrimOrderModel confrimOrder) {
        orderPrice = confrimOrder.getTotal_fee();
        totalPrice.setText(
            OtherUtil.getStringContext(this, R.string.confirm_order_all_price_string) +
                OtherUtil.getStringContext(this, R.string.confirm_order_price_string) + orderPrice);

        // With no address the add-address row is shown and address_id is cleared, so a deleted
        // address is not ordered to.
        if (confrimOrder.getAddress() == null) {
            address_id = null;
            addressLayout1.setVisibility(View.VISIBLE);
            addressLayout2.setVisibility(View.GONE);
        } else {
            addressLayout1.setVisibility(View.GONE);
            addressLayout2.setVisibility(View.VISIBLE);

            AcceptAddressInfo addressInfo = confrimOrder.getAddress();
            acceptPeople.setText(
                OtherUtil.getStringContext(this, R.string.order_detail_receipt_people_string) +
                    addressInfo.getAddress_consignee());
            acceptAddress.setText(
                OtherUtil.getStringContext(this, R.string.my_message_address_string) + addressInfo.getAddress());
            acceptNumber.setText(addressInfo.getAddress_mobile());

            // 收货地址id
            address_id = addressInfo.getAddress_id();
        }

        // Clears and refills rather than replacing the list, because the adapter holds this
        // reference.
        if (confrimOrderList != null) {
            confrimOrderList.clear();
            confrimOrderList.addAll(confrimOrder.getCartList());
            confirmOrderRefresh();
        }
    }

    /**
     * 多级列表刷新
     */
    private void confirmOrderRefresh() {
        // Expands group indexes 0 to size minus 1, one per list entry; three entries expand groups
        // 0, 1 and 2, so every item shows without tapping.
        for (int i = 0; i < confrimOrderList.size(); i++) {
            expandableListView.expandGroup(i);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        addressLayout1.setOnClickListener(this);
        addressLayout2.setOnClickListener(this);
        downOrderBtn.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.confirm_order_address_layout1:// 添加地址
                // Request code 0 is passed, and the new address is picked up by the onRestart
                // reload when this screen comes back.
                startActivityForResult(new Intent(ConfirmOrderActivity.this, AddAddressActivity.class), 0);
                break;
            case R.id.confirm_order_address_layout2:// 改變地址
                intent = new Intent(ConfirmOrderActivity.this, PersonAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.confirm_order_confirm:// 确认下单
                // Mode 24 is the submit path in loadViewData.
                loadViewData(24);
                break;
            // The top bar's back area, whose click listener is set to this activity in initViews.
            case R.id.leftLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object object) {
        // The two method checks are independent ifs, and the dialog is dismissed after whichever
        // one matched.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetConfirmOrderDataRequest.getId())) {
            GetConfirmOrderResponse confirmOrderResponse = (GetConfirmOrderResponse) object;
            ConfrimOrderModel confrimOrder = confirmOrderResponse.getData();
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", confrimOrder.toString());
            }
            showViewData(confrimOrder);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_LoadSubmitOrderRequest.getId())) {
            LoadSubmitOrderResponse submitOrderResponse = (LoadSubmitOrderResponse) object;
            Intent intent = new Intent(ConfirmOrderActivity.this, PayActivity.class);
            intent.putExtra("put_total_price", orderPrice);
            // The submit reply's data is the order number; finishing removes this screen, so
            // pressing back from payment does not return to the confirmed order.
            intent.putExtra("put_orderSn", submitOrderResponse.getData());
            startActivity(intent);
            finish();
        }
        dismissWaittingDialog();
    }

    @Override
    public void onError(String method, int status, String strMsg) {
        // Any failed request, load or submit, dismisses the dialog and shows the server message as
        // a toast.
        dismissWaittingDialog();
        ToastUtils.show(this, strMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered for this activity, so their replies are not delivered to a
        // destroyed screen.
        ApiAsyncTask.getInstance().onCancelRequest(ConfirmOrderActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the original flag rather than 24, so returning from the address screens
        // refreshes the address and never resubmits the order.
        loadViewData(getFromFlag);
    }
}
