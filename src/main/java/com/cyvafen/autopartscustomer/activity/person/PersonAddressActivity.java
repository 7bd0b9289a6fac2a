/*
 * Lists the user's saved addresses from the server and lets them choose a default, edit, delete or
 * add an address. The list is requested in initViews, in onResume and after each successful
 * delete. Each fetch response refills the one list instance the adapter renders. The adapter's row
 * listeners call back into the activity: the edit button opens AddAddressActivity with extras,
 * delete calls deleteUserAddress, and a default tap only rewrites the local flags. The default is
 * sent through setDefaultAddress when the user leaves. Every response and failure comes back
 * through onSuccess and onError, which always close the waiting dialog.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.MyBaseAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.AcceptAddtessResponse;
import com.cyvafen.autopartscustomer.model.AcceptAddressInfo;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置收货地址（可以新增地址，可以删除地址，可以设置收货地址数据）
 * Parameters：
 * address_consignee：收货人信息
 * address_mobile：手机号
 * address_area_id1：第一个地址
 * address_area_id2：第二个地址
 * address_area_id3：第三个地址
 * address_is_default：是否设置为默认地址
 * address_address:街道位置
 */

public class PersonAddressActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener {

    private ListView listView;
    private UserModel userModel;
    /**
     * The same instance is handed to the adapter and refilled in place by onSuccess. Replacing the
     * reference would leave the adapter showing the old list.
     */
    private List<AcceptAddressInfo> lists;
    private PersonAddressAdapter adapter;
    /**
     * Scratch value overwritten for each row in getView.
     */
    private int address_is_default;
    private LinearLayout mReturnBefore;
    private LinearLayout mNewAdd;
    /**
     * Set when a default checkbox is tapped. The change stays local until the user leaves via back
     * (the bar or the key) or add, when it is sent to the server with flag 1. A reload of the list
     * drops it.
     */
    private boolean isOnCheck;
    /**
     * Id of the row most recently tapped as default. It is read only when isOnCheck is set.
     */
    private String default_address_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_message_address;
    }

    @Override
    protected void initViews() {
        hideTitleView();
        listView = (ListView) findViewById(R.id.person_message_address_listview);
        mReturnBefore = (LinearLayout) findViewById(R.id.activity_top_left_layout);
        mNewAdd = (LinearLayout) findViewById(R.id.activity_top_right_layout);
        // Fetching here also caches userModel, which the delete and default-save requests read
        // later.
        initAddressData();
        lists = new ArrayList<>();
        adapter = new PersonAddressAdapter(PersonAddressActivity.this, PersonAddressActivity.this, lists);
        listView.setAdapter(adapter);
    }

    private void initAddressData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        BasicRequestOperaction.getInstance().getAcceptAddress(this, this, userModel.getUser_id(), userModel.getUser_token());
        // Dismissed in onSuccess or onError, whichever answer arrives.
        showWaittingDialog();
    }

    @Override
    protected void initEvent() {
        mReturnBefore.setOnClickListener(this);
        mNewAdd.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reached both from the bar and from the back key. Any pending default is sent with
            // flag "1" and the screen finishes without waiting for the reply.
            case R.id.activity_top_left_layout:
                if (isOnCheck){
                    setDefaultAddress(default_address_id, String.valueOf(1));
                }
                finish();
                break;
            // Flushes a pending default the same way, then opens AddAddressActivity with no
            // extras. That empty launch is what separates adding from editing.
            case R.id.activity_top_right_layout:
                if (isOnCheck){
                    setDefaultAddress(default_address_id, String.valueOf(1));
                }
                startActivity(new Intent(PersonAddressActivity.this, AddAddressActivity.class));
                break;
        }
    }

    /**
     * 删除地址
     *
     * @param address_id
     */
    public void deleteUserAddress(String address_id) {
        // Only the three keys sent to the server are signed, together with a seconds timestamp. On
        // success onSuccess shows a toast and reloads the list.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", userModel.getUser_id());
        params.put("user_token", userModel.getUser_token());
        params.put("address_id", address_id);

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = AppSignUtil.getInstate().getAppSign(params, time, "autoParts");
        BasicRequestOperaction.getInstance().deleteAcceptAddress(this, this, userModel.getUser_id(),
                userModel.getUser_token(), address_id, time, sign);
    }

    /**
     * 设置默认收件地址
     *
     * @param address_id
     */
    public void setDefaultAddress(String address_id, String address_is_default) {
        // Reuses the save-address call with null for the six address detail fields, sending only
        // the id and the flag. The parameter shadows the field of the same name.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", userModel.getUser_id());
        params.put("user_token", userModel.getUser_token());
        params.put("address_id", address_id);
        params.put("address_is_default", address_is_default);

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = AppSignUtil.getInstate().getAppSign(params, time, "autoParts");
        BasicRequestOperaction.getInstance().saveAddress(this, this, userModel.getUser_id(), userModel.getUser_token(), time, sign,
                null, null, null, null, null, null, address_is_default, address_id);
    }


    @Override
    public void onSuccess(String method, Object result) {
        dismissWaittingDialog();
        if (TextUtils.equals(method, ApiInterfaceTool.API_GetAcceptAddressInfo.getId())) {
            AcceptAddtessResponse acceptAddtessResponse = (AcceptAddtessResponse) result;
            isOnCheck = false;
            // Cleared and refilled in place, so rows removed on the server disappear and the
            // adapter is redrawn.
            lists.clear();
            lists.addAll(acceptAddtessResponse.getData());
            adapter.notifyDataSetChanged();
        }
        // A successful default save produces no visible feedback.
        if (TextUtils.equals(method, ApiInterfaceTool.API_SaveAddress.getId())) {
        }
        if (TextUtils.equals(method, ApiInterfaceTool.API_DeleteAcceptAddress.getId())) {
            ToastUtils.show(PersonAddressActivity.this, "删除地址成功");
            // The reload shows the waiting dialog again and resets the local default state.
            initAddressData();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
        // Save-address failures are not shown to the user. Every other failure shows its message
        // as a toast.
        if (TextUtils.equals(method, ApiInterfaceTool.API_SaveAddress.getId())) {
        } else {
            ToastUtils.show(PersonAddressActivity.this, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume lets changes made in AddAddressActivity appear on return.
        initAddressData();
    }

    @Override
    public void onBackPressed() {
        onClick(mReturnBefore);
    }

    /**
     * adapter
     */
    private class PersonAddressAdapter extends MyBaseAdapter<AcceptAddressInfo, ListView> {
        /**
         * Initialised from the inherited list field, which holds the list passed to the
         * constructor.
         */
        private List<AcceptAddressInfo> lists = list;
        private LayoutInflater inflater;
        private ApiRequestListener apiRequestListener;
        public PersonAddressAdapter(Context ct, ApiRequestListener apilistener, List<AcceptAddressInfo> list) {
            super(ct, list);
            inflater = LayoutInflater.from(ct);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final AcceptAddressInfo info = lists.get(position);
            // A new row view and holder are built only when there is no view to recycle. Otherwise
            // the holder stored as the view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_person_message_address_item, null);
                holder.acceptPeople = (TextView) convertView.findViewById(R.id.person_message_address_accept_people);
                holder.acceptNumber = (TextView) convertView.findViewById(R.id.person_message_address_accept_number);
                holder.acceptAddress = (TextView) convertView.findViewById(R.id.person_message_address_accept_address);
                holder.defaultAddress = (TextView) convertView.findViewById(R.id.person_message_address_default_address);
                holder.defaultCheck = (CheckBox) convertView.findViewById(R.id.person_message_address_default_image);
                holder.editorBtn = (TextView) convertView.findViewById(R.id.person_message_address_edit);
                holder.deleteBtn = (TextView) convertView.findViewById(R.id.person_message_address_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.acceptPeople.setText("收货人：" + info.getAddress_consignee());
            holder.acceptNumber.setText(info.getAddress_mobile());
            // The three area names and the street are joined with no separator; for example "A",
            // "B", "C" and "No.1" give "ABCNo.1".
            holder.acceptAddress.setText("收货地址：" + info.getAddress_area_id1_name() + info.getAddress_area_id2_name() + info.getAddress_area_id3_name() + info.getAddress_address());
            address_is_default = info.getAddress_is_default();
            upDataCheckBox(holder.defaultCheck, address_is_default);
            // The listeners are attached again on every bind, so each closure holds the position
            // and info of the row now shown in this view.
            holder.defaultCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isOnCheck = true;
                    // Setting every flag to 0 and then this row to 1 leaves exactly one default
                    // locally. For example, tapping the second of three rows gives flags 0, 1, 0,
                    // and the redraw unchecks the other boxes.
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).setAddress_is_default(0);
                    }
                    lists.get(position).setAddress_is_default(1);
                    adapter.notifyDataSetChanged();
                    default_address_id = lists.get(position).getAddress_id();
                }
            });
            holder.editorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's current values so AddAddressActivity opens filled in. The
                    // area name extra is the three names joined together.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("address_consignee", info.getAddress_consignee());
                    mIntent.putExtra("address_mobile", info.getAddress_mobile());
                    mIntent.putExtra("address_area_id1", info.getAddress_area_id1());
                    mIntent.putExtra("address_area_id2", info.getAddress_area_id2());
                    mIntent.putExtra("address_area_id3", info.getAddress_area_id3());
                    mIntent.putExtra("address_is_default", info.getAddress_is_default());
                    mIntent.putExtra("address_id", info.getAddress_id());
                    mIntent.putExtra("address_area_name", info.getAddress_area_id1_name() + info.getAddress_area_id2_name() + info.getAddress_area_id3_name());
                    mIntent.putExtra("address_address", info.getAddress_address());
                    mIntent.setClass(PersonAddressActivity.this, AddAddressActivity.class);
                    startActivity(mIntent);
                }
            });
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the id at click time from the shared list. There is no confirmation
                    // step before the request is sent.
                    deleteUserAddress(lists.get(position).getAddress_id());
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView acceptPeople;
            private TextView acceptNumber;
            private TextView acceptAddress;
            private TextView defaultAddress;
            private CheckBox defaultCheck;
            private TextView editorBtn;
            private TextView deleteBtn;
        }

        /**
         * 默认更新CheckBox状态
         */
        public void upDataCheckBox(CheckBox checkBox, int check_is_default) {
            // Only the value 1 checks the box; any other value unchecks it. The explicit else
            // matters because a recycled view keeps its previous checked state.
            if (check_is_default == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }
}
