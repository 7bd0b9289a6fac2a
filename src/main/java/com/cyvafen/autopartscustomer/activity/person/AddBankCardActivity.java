/*
 * Lets a logged-in user view and submit a bank card's holder name, card number and bank name. When
 * logged in, initViews requests the saved card; onSuccess stores it, keeps its bank_id and fills
 * the three fields, which fires the text watcher. The watcher keeps trimmed copies of the fields
 * and clears isCommit on every edit. Submit compares those copies with the saved card before
 * sending a signed request, and back asks for confirmation while edits are unsaved.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.UserBankCardInfoResponse;
import com.cyvafen.autopartscustomer.model.UserBankCardInfoModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.HashMap;

public class AddBankCardActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, TextWatcher {
    private EditText ed_input_name, ed_input_card_number, ed_input_bank_name;
    private Button btn_info_commin;
    /**
     * Trimmed copies of the three fields, refreshed by afterTextChanged; they stay null until a
     * field first changes. bankId is set only from a loaded card, so it stays null when none was
     * returned.
     */
    private String inputName, inputCardNumber, inputBankName, bankId;
    private UserModel userModel;
    private UserBankCardInfoModel userBankCardInfo;
    /**
     * Set when a submit is sent and cleared by any later edit, so back closes without asking right
     * after a submit.
     */
    private boolean isCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initViews() {
        // The top bar gets this activity as its click listener; its back area reaches onClick as
        // R.id.leftLayout.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null,
                "我的银行卡", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(AddBankCardActivity.this, R.color.white));
        ed_input_name = (EditText) findViewById(R.id.ed_input_name);
        ed_input_card_number = (EditText) findViewById(R.id.ed_input_card_number);
        ed_input_bank_name = (EditText) findViewById(R.id.ed_input_bank_name);
        btn_info_commin = (Button) findViewById(R.id.btn_info_commin);
        // Without a login, userModel stays null and no card is loaded; submit then shows the login
        // prompt instead of sending.
        if(OtherUtil.checkLoginStatus()){
            userModel = ConfigUtil.getInstate().getUserModel();
            initUserBankCardInfo();
        }
    }

    private void initUserBankCardInfo() {
        showWaittingDialog();
        // The reply comes back through onSuccess or onError, and both close this waiting dialog.
        BasicRequestOperaction.getInstance().getUserBankCardInfo(this, this, userModel.getUser_id(), userModel.getUser_token());
    }

    @Override
    protected void initEvent() {
        ed_input_name.addTextChangedListener(this);
        ed_input_card_number.addTextChangedListener(this);
        ed_input_bank_name.addTextChangedListener(this);
        btn_info_commin.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_info_commin://提交
                // The three checks are joined with |, so all of them run; if any trimmed value is
                // empty, nothing is sent.
                if (StringUtils.isEmpty(inputName)
                | StringUtils.isEmpty(inputBankName)
                        |StringUtils.isEmpty(inputCardNumber)) {
                    ToastUtils.show(AddBankCardActivity.this, "填写选项不能为空");
                } else if (userModel == null) {
                    ToastUtils.show(AddBankCardActivity.this, "用户还没登录，请登录账户");
                } else {
                    // With a loaded card, a submit whose holder, number and bank name all match it
                    // sends nothing; with no card, every complete entry is sent.
                    if(userBankCardInfo!=null){
                        if(inputName.equals(userBankCardInfo.getBank_holder())&&
                                inputCardNumber.equals(userBankCardInfo.getBank_card())&&
                                inputBankName.equals(userBankCardInfo.getBank_name())){
                            ToastUtils.show(AddBankCardActivity.this, "没有任何修改");
                        }else{
                            comminInfo();
                        }
                    }else{
                        comminInfo();
                    }
                }
                break;
            case R.id.leftLayout:
                // Back closes at once if no card was loaded, if nothing changed since a submit, or
                // if the fields still equal the loaded card; otherwise it asks before dropping the
                // edits. setView has already filled the fields, so the watcher has set the input
                // copies compared here.
                if(userBankCardInfo!=null&&!isCommit){
                    if(inputName.equals(userBankCardInfo.getBank_holder())&&
                            inputCardNumber.equals(userBankCardInfo.getBank_card())&&
                            inputBankName.equals(userBankCardInfo.getBank_name())){
                        finish();
                        break;
                    }
                   new AlertDialog.Builder(this)
                           .setTitle("温馨提示：")
                           .setMessage("您的信息有改动，确定返回吗？")
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   finish();
                               }
                           })
                           .setNegativeButton("取消",null)
                           .show();
                }else {
                    finish();
                }
        }
    }
    /**
     * isCommit is set before sending so back does not prompt while the reply is pending; the same
     * values go into the signed map and into the request.
     */
    private void comminInfo() {
        isCommit = true;
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",userModel.getUser_id());
        map.put("user_token",userModel.getUser_token());
        // Only non-empty values enter the signed map; with no loaded card, bankId is null and
        // bank_id is left out of the signature.
        if(!TextUtils.isEmpty(inputName)){
            map.put("bank_holder",inputName);
        }
        if(!TextUtils.isEmpty(inputCardNumber)){
            map.put("bank_card",inputCardNumber);
        }
        if(!TextUtils.isEmpty(inputBankName)){
            map.put("bank_name",inputBankName);
        }
        if(!TextUtils.isEmpty(bankId)){
            map.put("bank_id",bankId);
        }
        // Whole seconds as a string: 12345678 ms / 1000 = 12345, sent as "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers the map, this timestamp and a fixed key, and the same timestamp
        // goes with the request, so the two must stay paired.
        String sign = AppSignUtil.getInstate().getAppSign(map, timeStamp, "autoParts");
        BasicRequestOperaction.getInstance().addOrUpDataBankCard(this, this, userModel.getUser_id(), userModel.getUser_token(),inputBankName,inputName,inputCardNumber,bankId,timeStamp,sign);
    }

    @Override
    public void onSuccess(String method, Object t) {
        dismissWaittingDialog();
        // Each request id is matched on its own; a null card reply returns early and leaves the
        // form empty.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetUserBankCardInfo.getId())) {
            if(t==null){
                return;
            }
            UserBankCardInfoResponse detailInfoResponse = (UserBankCardInfoResponse) t;
            userBankCardInfo = detailInfoResponse.getData();
            // Keeping bank_id lets a later submit put it into both the request and the signature.
            bankId = userBankCardInfo.getBank_id();
            setView();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddUpDataBankCardInfo.getId())) {
            ToastUtils.show(AddBankCardActivity.this, "信息提交成功");
        }
    }

    @Override
    public void onError(String method, int errCode, String errMessage) {
        dismissWaittingDialog();
        // A failed card lookup is silent and leaves an empty form; any other failure shows the
        // server's message.
        if (!StringUtils.isEquals(method, ApiInterfaceTool.API_GetUserBankCardInfo.getId())) {
            ToastUtils.show(AddBankCardActivity.this, errMessage);
        }
    }
    /**
     * Each setText fires the text watcher, so this also fills the input copies and clears
     * isCommit.
     */
    private void setView(){
        ed_input_name.setText(userBankCardInfo.getBank_holder());
        ed_input_card_number.setText(userBankCardInfo.getBank_card());
        ed_input_bank_name.setText(userBankCardInfo.getBank_name());
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, including the ones setView makes, marks the form as not yet submitted.
        isCommit = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all three fields, so all of them are read again on every change.
        inputName = ed_input_name.getText().toString().trim();
        inputCardNumber = ed_input_card_number.getText().toString().trim();
        inputBankName = ed_input_bank_name.getText().toString().trim();
    }
}
