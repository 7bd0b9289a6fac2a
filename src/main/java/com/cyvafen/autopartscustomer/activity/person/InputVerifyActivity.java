/*
 * Lets a signed-in user bind an invitation code to their account. A text watcher keeps input_code
 * in step with the field. The bind button signs the user id, token and code with a seconds
 * timestamp and sends them through BasicRequestOperaction. The API callbacks close the waiting
 * dialog, then either store the returned user and close the screen, or show the server's message.
 * The cancel text simply closes the screen.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.BingInvitationCodeResponse;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.HashMap;

public class InputVerifyActivity extends CommonSuperActivity implements View.OnClickListener, TextWatcher, ApiRequestListener {

	private EditText act_input_verify;
	private Button verify_btn_go;
	private TextView verify_tv_go;

	/**
	 * Trimmed text of the code field, refreshed after every edit; it stays null until the user
	 * first types.
	 */
	private String input_code;
	private UserModel userModel;

	@Override
	protected int getLayoutId() {
		// The title bar is hidden as part of supplying the layout id.
		hideTitleView();
		return R.layout.activity_input_verify;
	}

	@Override
	protected void initViews() {
		// Captured once here; onClick reads its id and token, so a signed-in user is a
		// precondition for this screen.
		userModel = ConfigUtil.getInstate().getUserModel();
		act_input_verify = (EditText) findViewById(R.id.act_input_verify);
		verify_btn_go = (Button) findViewById(R.id.verify_btn_go);
		verify_tv_go = (TextView) findViewById(R.id.verify_tv_go);
	}

	@Override
	protected void initEvent() {
		act_input_verify.addTextChangedListener(this);
		verify_btn_go.setOnClickListener(this);
		verify_tv_go.setOnClickListener(this);
	}

	@Override
	protected void onServiceConnected() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_tv_go:
			this.finish();
			break;
		case R.id.verify_btn_go:
			// Blocks the request when nothing was typed; because input_code is trimmed, spaces
			// alone count as nothing.
			if (StringUtils.isEmpty(input_code)) {
				ToastUtils.show(this, "请输入邀请码");
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", userModel.getUser_id());
			params.put("user_token", userModel.getUser_token());
			params.put("invitation_code", input_code);
			// Milliseconds divided by 1000 give whole seconds, e.g. 12345678 ms becomes "12345";
			// the same string is passed both to the signer and to the request.
			String time = String.valueOf(System.currentTimeMillis() / 1000);// 秒级
			// The sign covers only the three map entries plus the timestamp, so a field added to
			// the request but not to params stays outside the sign.
			String sign = AppSignUtil.getInstate().getAppSign(params, time, "YOUR_APP_SIGN_KEY");
			BasicRequestOperaction.getInstance().bindInvitationCode(this, this, userModel.getUser_id(), userModel.getUser_token(), input_code, time, sign);
			// Shown after the request is queued; both callbacks dismiss it.
			showWaittingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		input_code = act_input_verify.getText().toString().trim();
	}

	@Override
	public void onSuccess(String method, Object result) {
		dismissWaittingDialog();
		// Only the bind response is handled; for any other method name the callback only closes
		// the dialog.
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_BingInvitationCode.getId())) {
			BingInvitationCodeResponse response = (BingInvitationCodeResponse) result;
			UserModel userModel = response.getData();
			// The returned user replaces the stored one and the screen closes; if the response
			// carries no user, the screen stays open with no message.
			if (userModel != null) {
				ConfigUtil.getInstate().setUserModel(userModel, true);
				finish();
			}
		}
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		dismissWaittingDialog();
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_BingInvitationCode.getId())) {
			if (LogUtils.isDebug) {
				LogUtils.i("onError", message);
			}
			// The server's message is shown to the user as it arrives.
			ToastUtils.show(this, message);
		}
	}

}
