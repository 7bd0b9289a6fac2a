/*
 * Signs a user in with a mobile number and a verification code of up to six characters. A watcher
 * on the number field enables the code and login buttons only when eleven characters pass
 * OtherUtil.isMobile. The code button asks the server for a code, and the login button sends the
 * number, the code and the cached push client id. A successful login stores the user, makes sure
 * an unread-push record exists and logs into the chat SDK. For identify type "2" it then opens
 * InputVerifyActivity before closing.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.LoginRegisterResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoginResponse;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.widght.TimeButton;

public class LoginActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener {

	private EditText login_input_number;
	private EditText login_input_verifiy;
	private TimeButton login_btn_verify;
	private Button login_btn;
	private TextView no_login;
	/**
	 * Filled from the verification-code response in onSuccess.
	 */
	private String getCode;
	/**
	 * Trimmed number, updated after every edit of the number field; null until the first edit.
	 */
	private String inputNumber;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		hideTitleView();
		login_input_number = (EditText) findViewById(R.id.login_input_number);
		// Caps input at 11 characters, the length that both the watcher and the code button check
		// for.
		login_input_number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		login_input_number.setSingleLine();

		login_input_verifiy = (EditText) findViewById(R.id.login_input_verifiy);
		login_input_verifiy.setSingleLine();
		login_input_verifiy.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		//倒计时
		login_btn_verify = (TimeButton) findViewById(R.id.login_btn_verify);
		// Gives the code button a countdown of 60 * 1000 ms, with "秒" shown after the remaining
		// count.
		login_btn_verify.setTextAfter("秒").setTextBefore("").setLenght(60 * 1000L);
		// Both buttons start disabled and dimmed to 0.8 alpha; only the watcher in
		// monitorInputMethod turns them on.
		login_btn_verify.setClickable(false);
		// 1同下面
		login_btn_verify.setAlpha(0.8f);
		login_btn_verify.setBackgroundBefore(R.mipmap.icon_verify_normal);
		login_btn_verify.setBackgroundAfter(R.mipmap.icon_verify_bg_after);
		login_btn_verify.setAfterTextColor(R.color.white);

		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setClickable(false);
		// 2同上面
		login_btn.setAlpha(0.8f);
		no_login = (TextView) findViewById(R.id.no_login);
		monitorInputMethod();
	}

	@Override
	protected void initEvent() {
		login_btn_verify.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		no_login.setOnClickListener(this);
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_verify:
			// Rechecks the length here as well as in the watcher; an untouched field leaves
			// inputNumber null, which this check also catches.
			if (inputNumber == null || inputNumber.length() != 11) {
				ToastUtils.show(this, "请输入11位电话号码");
				return;
			}
			BasicRequestOperaction.getInstance().loadLoginRegisterVerify(context, this, inputNumber);
			// Moves focus to the code field once the request is sent.
			login_input_verifiy.requestFocus();
			break;
		case R.id.login_btn:
			// 验证码由服务器在登录时核对
			if (StringUtils.isEmpty(login_input_verifiy.getText().toString())) {
				ToastUtils.show(context, "请输入正确的验证码");
				return;
			}else {
				// Push client id cached in preferences under "ClientId"; an empty string is sent
				// when none has been stored.
				String cachaPushId = (String) PreferencesUtils.get(context, "ClientId", "");
				LogUtils.i("TAG","login_clientID:"+cachaPushId);
				// Sends the untrimmed field text, unlike inputNumber, which is trimmed.
				BasicRequestOperaction.getInstance().loadLoginMethod(context, this, login_input_number.getText().toString(), login_input_verifiy.getText().toString(),cachaPushId);
				// Stays disabled until a reply arrives, so a second tap cannot send a duplicate
				// login; onError turns it back on.
				login_btn.setClickable(false);
				showWaittingDialog();	
			}
			
			break;
		case R.id.no_login:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		// A null result is ignored for both request kinds.
		if (result != null) {
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetLoginRegisterVerify.getId())) {
				LoginRegisterResponse response=(LoginRegisterResponse)result;
				LoginRegisterResponse.CodeModel model=response.getData();
				getCode=null;
				getCode=model.getCode();
			}
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetLoginData.getId())) {
				LoginResponse response = (LoginResponse) result;
				UserModel userModel = response.getData();
				if (userModel != null) {
					ToastUtils.show(this, "登录成功");
					// Creates an empty unread-push record only when none is stored, so existing
					// counts survive a re-login.
					UnreadPushMessageModel unreadPushMessageModel = ConfigUtil.getInstate().getUnreadPushMessageModel();
					if (unreadPushMessageModel == null) {
						UnreadPushMessageModel unreadModel = new UnreadPushMessageModel();
						ConfigUtil.getInstate().setUnreadPushMessageModel(unreadModel, true);
					}
					// The user is stored before the chat SDK login and before InputVerifyActivity
					// starts, which reads the stored user in its initViews.
					ConfigUtil.getInstate().setUserModel(userModel, true);
					ChattingTool.getInstance().loginEMSDK();
					// Users with identify type "2" are sent on to invitation-code binding; the
					// login screen finishes either way.
					if (StringUtils.isEquals(userModel.getIdentify_type(), "2")) {
						startActivity(new Intent(context, InputVerifyActivity.class));
					}
					finish();
				} else {
					ToastUtils.show(this, "用户信息错误,请重新登录");
				}
				// Dismissed in both branches of the login reply; the code reply leaves the dialog
				// alone.
				dismissWaittingDialog();	
			}
			
		}

	}

	@Override
	public void onError(String method, int statusCode, String message) {
		// Runs for any failed request, including the code request, and always re-enables the login
		// button.
		dismissWaittingDialog();
		ToastUtils.show(context, message);
		login_btn.setClickable(true);
	}

	@Override
	public void onDestroy() {
		// Stops the countdown before the base teardown, then cancels any request still registered
		// for this listener.
		login_btn_verify.onDestroy();
		super.onDestroy();
		BasicRequestOperaction.getInstance().onCancelTask(this);
	}

	/**
	 * 键盘监听
	 */
	private void monitorInputMethod() {
		login_input_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only an exact 11-character number is validated. For example, 10 characters fall
				// to the else branch and disable both buttons without a message, while 11
				// characters that fail isMobile also show a toast.
				if (s.length() == 11) {
					if(!OtherUtil.isMobile(s.toString())){
						ToastUtils.show(LoginActivity.this, "输入手机号码格式有误，请重新输入！");
						login_btn_verify.setAlpha(0.8f);
						login_btn_verify.setClickable(false);
						login_btn.setAlpha(0.8f);
						login_btn.setClickable(false);
					}else{
						login_btn_verify.setAlpha(1f);
						login_btn_verify.setClickable(true);
						login_btn.setAlpha(1f);
						login_btn.setClickable(true);
					}
				} else {
					//3同上面
					login_btn_verify.setAlpha(0.8f);
					login_btn_verify.setClickable(false);
					login_btn.setAlpha(0.8f);
					login_btn.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// inputNumber is set after onTextChanged has already decided the button state,
				// which is why the watcher reads s rather than this field.
				inputNumber = login_input_number.getText().toString().trim();
			}
		});
	}
}
