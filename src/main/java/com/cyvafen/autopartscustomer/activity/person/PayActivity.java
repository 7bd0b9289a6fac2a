/*
 * Shows an order's number and price from the launching intent and lets the user pick one payment
 * method from the checkbox rows that the initialize config enables. The pay button sends a signed
 * pay-order request with the chosen pay code, which is also kept in nowPayCode. When the answer
 * arrives in onSuccess, that saved code decides whether the returned payload goes to AlipayUtil or
 * to WXPayUtil. For the "alipay" choice the activity registers on the default EventBus before the
 * request, so a later String result event can open the order list. onDestroy unregisters and
 * cancels this activity's pending requests.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.PayOrderRequestResponse;
import com.cyvafen.autopartscustomer.model.PayModel;
import com.cyvafen.autopartscustomer.model.PaymentsTypeModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;
import com.cyvafen.autopartscustomer.wxapi.AlipayUtil;
import com.cyvafen.autopartscustomer.wxapi.WXPayUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class PayActivity extends CommonSuperActivity implements ApiRequestListener, View.OnClickListener {

    private TextView orderNumber, orderMoney;
    private CheckBox wechatCheckBox, alipayCheckBox, unionPayCheckBox;
    private LinearLayout wechatLayout, alipayLayout, unionPayLayout;
    private TextView remindText;
    private Button payBtn;
    /**
     * Raw intent extras "put_orderSn" and "put_total_price", shown on screen and sent unchanged.
     */
    private String getOrderSn, getOrderPrice;
    /**
     * Pay code of the last request sent. onSuccess compares against it, so it must be set before
     * the request goes out.
     */
    private String nowPayCode;
    /**
     * Set true by the "alipay" checkbox and false by the "weixin" one. The pay button clears it
     * again after registering the EventBus subscriber.
     */
    private boolean isAlipay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回",
                null, "支付订单", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(context, R.color.white));
        /**
         * Get ID
         */
        orderNumber = (TextView) findViewById(R.id.pay_order_number);
        orderMoney = (TextView) findViewById(R.id.pay_order_money);
        wechatCheckBox = (CheckBox) findViewById(R.id.pay_weixin_checkbox);
        alipayCheckBox = (CheckBox) findViewById(R.id.pay_alipay_checkbox);
        unionPayCheckBox = (CheckBox) findViewById(R.id.pay_unionpay_checkbox);
        wechatLayout = (LinearLayout) findViewById(R.id.pay_wechat_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.pay_alipay_layout);
        unionPayLayout = (LinearLayout) findViewById(R.id.pay_unionpay_layout);
        remindText = (TextView) findViewById(R.id.pay_remind_tv);
        payBtn = (Button) findViewById(R.id.pay_btn);

        // Read before the text is built below, which prints both values after their label strings.
        getOrderSn = getIntent().getStringExtra("put_orderSn");
        getOrderPrice = getIntent().getStringExtra("put_total_price");
        //初始化支付类型
        showPayType();
        orderNumber.setText(OtherUtil.getStringContext(this, R.string.shop_car2_pay_order_number_string) +
                getOrderSn);
        orderMoney.setText(OtherUtil.getStringContext(this, R.string.shop_car2_pay_order_money_string) +
                OtherUtil.getStringContext(this, R.string.confirm_order_price_string) + getOrderPrice);

    }

    /**
     * Builds the four request fields into a map only to compute the signature, then passes the
     * same fields plus time and sign to the request operation. Results come back to this activity
     * through onSuccess or onError.
     */
    private void loadDataRequest(String order_sn, String pay_code) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        HashMap<String, Object> params = new HashMap<String, Object>();
        nowPayCode = pay_code;
        params.put("user_id", userModel.getUser_id());
        params.put("user_token", userModel.getUser_token());
        params.put("order_sn", order_sn);
        params.put("pay_code", pay_code);
        // Seconds since the epoch, from integer division; for example 12,345,678 ms gives "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers the map, this exact time string and the fixed "autoParts" argument,
        // so the same time must be sent with it.
        String sign = AppSignUtil.getInstate().getAppSign(params, time, "autoParts");
        BasicRequestOperaction.getInstance().payOrderRequestMethod(this,
                this, userModel.getUser_id(), userModel.getUser_token(), order_sn, pay_code, time, sign);
    }

    @Override
    protected void initEvent() {
        // 点击事件
        payBtn.setOnClickListener(this);
        // Checkbox clicks come to onClick, which keeps the three boxes mutually exclusive.
        wechatCheckBox.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        unionPayCheckBox.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_weixin_checkbox:
                //微信支付
                resetCheckStatus();
                wechatCheckBox.setChecked(true);
                isAlipay = false;
                break;
            case R.id.pay_alipay_checkbox:
                //支付宝支付
                resetCheckStatus();
                alipayCheckBox.setChecked(true);
                isAlipay = true;
                break;
            case R.id.pay_unionpay_checkbox:
                //银联支付
                resetCheckStatus();
                unionPayCheckBox.setChecked(true);
                break;
            // The pay code sent comes from the checkbox state at press time. With no box checked,
            // getCheckStatus yields null and that value is passed on.
            case R.id.pay_btn:
                //支付按钮
                if (LogUtils.isDebug)
                    LogUtils.i("TAG", "当前选择支付方式：" + getCheckStatus());
                if (isAlipay) {
                    isAlipay = false;
                    // The isRegistered check prevents a second registration if the user presses
                    // pay again while still subscribed.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                }
                loadDataRequest(getOrderSn, getCheckStatus());
                break;
            // The top bar was given this activity as its click listener in initViews, so its back
            // area arrives here.
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result) {
        // Only the pay-order response is handled; any other method is ignored.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_PayOrderRequest.getId())) {
            PayOrderRequestResponse payOrderRequestResponse = (PayOrderRequestResponse) result;
            PayModel payModel = payOrderRequestResponse.getData();
            dismissWaittingDialog();
            // Only "alipay" and "weixin" start a payment. "yinlian" or null match neither branch,
            // so nothing is launched.
            if (StringUtils.isEquals(nowPayCode, "alipay")) {
                //支付宝支付
                AlipayUtil.getInstance().payV2(this, payModel.getAlipay());
            }
            if (StringUtils.isEquals(nowPayCode, "weixin")) {
                //微信支付
                WXPayUtil.getInstance().weChatPay(this, payModel.getWeixin());
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Every failure closes the dialog and shows the returned message, whatever the method.
        dismissWaittingDialog();
        ToastUtils.show(this, message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Asks ApiAsyncTask to drop requests tied to this activity.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * Runs only while registered, which happens only after a pay press with the "alipay" choice.
     */
    @Subscribe
    public void onDataSynEvent(String requestCode) {
        // "9000" opens MyOrderActivity with PageIndex 2 and closes this screen. Any other code
        // unregisters, so paying again requires choosing "alipay" again to re-subscribe.
        if (requestCode.equals("9000")) {
            //支付宝支付成功后跳转到订单列表
            Intent mIntent = new Intent(PayActivity.this, MyOrderActivity.class);
            mIntent.putExtra("PageIndex", 2);
            startActivity(mIntent);
            finish();
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 重置CheckBox状态
     */
    private void resetCheckStatus() {
        wechatCheckBox.setChecked(false);
        alipayCheckBox.setChecked(false);
        unionPayCheckBox.setChecked(false);
    }

    /**
     * 获取当前选择的CheckBox
     *
     * @return
     */
    private String getCheckStatus() {
        // Later checks override earlier ones, so if several boxes were checked "yinlian" beats
        // "alipay", which beats "weixin". Returns null when none is checked.
        String payCode = null;
        if (wechatCheckBox.isChecked()) {
            //微信
            payCode = "weixin";
        }
        if (alipayCheckBox.isChecked()) {
            //支付宝
            payCode = "alipay";
        }
        if (unionPayCheckBox.isChecked()) {
            //银联支付
            payCode = "yinlian";
        }
        return payCode;
    }

    /**
     * 通过pay_Code 配置界面显示那个Layout
     */
    private void showPayType() {
        // If the payment list is null, every row keeps the visibility set by the layout.
        ArrayList<PaymentsTypeModel> payModelArrayList = ConfigUtil.getInstate().getInitializeUserModel().getPayment();
        if (payModelArrayList != null) {
            for (PaymentsTypeModel paymentsTypeModel : payModelArrayList) {
                String payCode = paymentsTypeModel.getPay_code();
                String payName = paymentsTypeModel.getPay_name();
                // Entries with an empty code or name are skipped entirely.
                if (!StringUtils.isEmpty(payCode) && !StringUtils.isEmpty(payName)) {
                    // A row is made visible only when both the code and the display name equal the
                    // expected pair. For example, code "alipay" with any other name leaves the
                    // alipay row unchanged.
                    if (StringUtils.isEquals(payCode, "weixin") && StringUtils.isEquals(payName, "微信支付")) {
                        wechatLayout.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.isEquals(payCode, "alipay") && StringUtils.isEquals(payName, "支付宝")) {
                        alipayLayout.setVisibility(View.VISIBLE);
                    }
                    if (StringUtils.isEquals(payCode, "yinlian") && StringUtils.isEquals(payName, "银联")) {
                        unionPayLayout.setVisibility(View.VISIBLE);
                    }
                    // Set again for every entry that has both a code and a name, whether or not it
                    // matched a row.
                    remindText.setText(OtherUtil.getStringContext(PayActivity.this, R.string.shop_car2_pay_show_content_string));
                }
            }
        }
    }
}
