/*
 * Form screen that adds a delivery address or, when started with address extras, edits one. Fields
 * are prefilled from the intent. The region comes from a CitySelectPopupWindow callback that sets
 * three area ids and a display name, and the checkbox sets address_is_default. On save the inputs
 * are checked in a fixed order, then a signed parameter map is built and
 * BasicRequestOperaction.saveAddress sends the request with this activity as its listener.
 * onSuccess closes the screen and onError shows the server message.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;
import com.cyvafen.autopartscustomer.widght.CitySelectPopupWindow;

import java.util.HashMap;

/**
 * The activity is itself the click, checkbox, popup and request listener, so every callback reads
 * and writes the same fields below.
 */
public class AddAddressActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, CompoundButton.OnCheckedChangeListener, CitySelectPopupWindow.OnCitySelectClickCallBackListener {

    /**
     * 控件
     */
    private EditText ed_name; // 姓名
    private EditText ed_phone_number; // 手机号码
    private EditText ed_address_address; // 地址
    private TextView tv_address_area; // 配送地址

    /**
     * Button
     */
    private Button btn_save_address;

    private LinearLayout select_city_area, ll_default_address;
    private CheckBox cb_address_default;

    /**
     * 保存使用
     */
    private String address_consignee; // 收货人
    /**
     * Area ids come from the intent when editing; otherwise they stay null until the popup
     * returns. Only id1 is required to save.
     */
    private String address_area_id1; // 第一区域
    private String address_area_id2; // 第二区域
    private String address_area_id3; // 第三区域
    private String address_address; // 详细地址
    private String address_mobile; // 收货人电话
    /**
     * 1 means default and 0 means not; it starts from the intent value and then follows the
     * checkbox.
     */
    private int address_is_default; // 是否为默认地址
    /**
     * Null for a new address; it is then left out of the signed map and passed to saveAddress as
     * null.
     */
    private String address_id;

    /**
     * 地址联动所用
     */
    private String address_area_name; // 区域名称
    private UserModel userModel;

    /**
     * 弹框
     */
    private CitySelectPopupWindow citySelectPopupWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "添加收货地址", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone_number = (EditText) findViewById(R.id.ed_phone_number);
        tv_address_area = (TextView) findViewById(R.id.tv_address_area);
        ed_address_address = (EditText) findViewById(R.id.ed_address_address);
        select_city_area = (LinearLayout) findViewById(R.id.select_city_area);
        btn_save_address = (Button) findViewById(R.id.btn_save_address);
        ll_default_address = (LinearLayout) findViewById(R.id.ll_default_address);
        cb_address_default = (CheckBox) findViewById(R.id.cb_address_default);
        userModel = ConfigUtil.getInstate().getUserModel();

        address_consignee = getIntent().getStringExtra("address_consignee");
        address_mobile = getIntent().getStringExtra("address_mobile");
        address_area_name = getIntent().getStringExtra("address_area_name");
        address_address = getIntent().getStringExtra("address_address");
        address_area_id1 = getIntent().getStringExtra("address_area_id1");
        address_area_id2 = getIntent().getStringExtra("address_area_id2");
        address_area_id3 = getIntent().getStringExtra("address_area_id3");
        address_is_default = getIntent().getIntExtra("address_is_default", 0);
        address_id = getIntent().getStringExtra("address_id");

        // Only a consignee extra changes the title to edit mode; each of the other extras is
        // applied on its own, whether or not it is present.
        if (address_consignee != null) {
            ed_name.setText(address_consignee);
            getTopBarView().setTitle("修改收货地址");
        }
        if (address_mobile != null) {
            ed_phone_number.setText(address_mobile);
        }
        if (address_area_name != null) {
            tv_address_area.setText(address_area_name);
        }
        if (address_address != null) {
            ed_address_address.setText(address_address);
        }
        // For an address that is already the default, the default row is hidden, so the checkbox
        // cannot change it, and 1 is sent on save.
        if (address_is_default == 1) {
            ll_default_address.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        btn_save_address.setOnClickListener(this);
        cb_address_default.setOnCheckedChangeListener(this);
        select_city_area.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftLayout:
                finish();
                break;
            case R.id.select_city_area:
                //展示popWindow
                if (citySelectPopupWindow == null) {
                    citySelectPopupWindow = new CitySelectPopupWindow(this);
                }
                citySelectPopupWindow.setCitySelectCallBackListener(this);
                citySelectPopupWindow.showAtLocation((View) findViewById(R.id.activity_add_address), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_save_address: //保存地址
                address_consignee = ed_name.getText().toString().trim();
                address_mobile = ed_phone_number.getText().toString().trim();
                address_address = ed_address_address.getText().toString().trim();
                // Checks run in this order and stop at the first failure, each with its own toast;
                // for example, an empty name and an empty phone together show only the name
                // message.
                if (StringUtils.isEmpty(address_consignee)) {
                    ToastUtils.show(this, "姓名要填哦");
                } else if (StringUtils.isEmpty(address_mobile)) {
                    ToastUtils.show(this, "手机号码不能为空哦");
                } else if (StringUtils.isEmpty(address_area_id1)) {
                    ToastUtils.show(this, "请选择地区");
                } else if (StringUtils.isEmpty(address_address)) {
                    ToastUtils.show(this, "详细地址要填写清楚哦");
                } else if (address_mobile.length() == 11 && OtherUtil.isMobile(address_mobile)) {//11位且符合手机号码正则
                    // Every condition here already holds after the checks above.
                    if (address_address != null && address_consignee != null && address_mobile != null && address_area_id1 != null && address_mobile.length() == 11) {
                        showWaittingDialog();
                        // 签名参数
                        HashMap<String, Object> addressMap = new HashMap<String, Object>();
                        // The map holds every parameter sent to saveAddress except the timestamp
                        // and sign, so the signature covers them; null area ids are left out of
                        // the map.
                        addressMap.put("user_id", userModel.getUser_id());
                        addressMap.put("user_token", userModel.getUser_token());

                        if (address_area_id1 != null) {
                            addressMap.put("address_area_id1", address_area_id1);
                        }
                        if (address_area_id2 != null) {
                            addressMap.put("address_area_id2", address_area_id2);
                        }
                        if (address_area_id3 != null) {
                            addressMap.put("address_area_id3", address_area_id3);
                        }
                        if (address_consignee != null) {
                            addressMap.put("address_consignee", address_consignee);
                        }
                        if (address_address != null) {
                            addressMap.put("address_address", address_address);
                        }
                        if (address_mobile != null) {
                            addressMap.put("address_mobile", address_mobile);
                        }
                        addressMap.put("address_mobile", address_mobile);
                        // Sent as the string "1" or "0".
                        addressMap.put("address_is_default", String.valueOf(address_is_default));
                        if (address_id != null) {
                            addressMap.put("address_id", address_id);
                        }

                        // The timestamp is in whole seconds; the same value is both signed and
                        // passed to saveAddress.
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        // AppSignUtil computes the sign from the map, the timestamp and a fixed
                        // key string.
                        String sign = AppSignUtil.getInstate().getAppSign(addressMap, timestamp, "autoParts");

                        // Results come back through this activity's onSuccess or onError, which
                        // dismiss the waiting dialog shown above.
                        BasicRequestOperaction.getInstance().saveAddress(this, this, userModel.getUser_id(), userModel.getUser_token(), timestamp, sign,
                                address_area_id1, address_area_id2, address_area_id3,
                                address_consignee, address_address, address_mobile, String.valueOf(address_is_default), address_id
                        );

                    }
                } else {
                    ToastUtils.show(this, "输入手机号码格式有误，请重新输入！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result) {
        // Any success closes the form, whatever the method or result.
        dismissWaittingDialog();
        finish();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
        // The form stays open with the entered values, so the user can correct them and save
        // again.
        ToastUtils.show(this, message);
    }


    /**
     * 设置默认值 CheckBox
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        // Reachable only while the default row is visible, that is, when the address was not
        // already the default.
        if (isCheck) {
            address_is_default = 1;
        } else {
            address_is_default = 0;
        }
    }

    /**
     * 地址选择
     */
    @Override
    public void OnFinishClickButton(View view, String address_area_id1_name, String address_area_id2_name, String address_area_id3_name,
                                    String area_id1, String area_id2, String area_id3) {
        // The display name is the three names joined with no separator, so names A, B and C give
        // "ABC"; the new ids replace any earlier values, including those from the intent.
        address_area_name = address_area_id1_name + address_area_id2_name + address_area_id3_name;
        address_area_id1 = area_id1;
        address_area_id2 = area_id2;
        address_area_id3 = area_id3;
        tv_address_area.setText(address_area_name);
    }
}
