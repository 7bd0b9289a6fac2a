/*
 * Splash screen that seeds a default area and brand into ConfigUtil, asks the server for the real
 * initial data, checks any stored user token and opens the local database before moving on to
 * TabHomePage. Server answers come back through onSuccess and onError, matched by method id. A
 * successful initialise replaces the seeded model, and a failed token check clears the stored user
 * so the app starts logged out.
 */
package com.cyvafen.autopartscustomer.activity;

import android.content.Intent;
import android.os.Handler;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.BasicApplication;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.InitializeResponse;
import com.cyvafen.autopartscustomer.model.InitializeArea;
import com.cyvafen.autopartscustomer.model.InitializeBrand;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

public class WelcomeActivity extends CommonSuperActivity implements ApiRequestListener {
	/**
	 * Created with the activity on its thread, so the delayed runnable runs there and can start
	 * the next screen.
	 */
	private Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	protected void initViews() {
		hideTitleView();
		getInitializeUserModel();
		checkAccessToken();

		// 创建APP本地数据库
		DBManger.getInstance().createOrOpenDataBase();
		// Opens TabHomePage after 3000 ms, whether or not the initialise and token requests have
		// answered yet. Leaving the screen first (onDestroy) takes the opening back.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, TabHomePage.class));
				WelcomeActivity.this.finish();
			}
		}, 3000);
	}

	/**
	 * Sends the check only when a stored user has both a non-empty id and token; with no stored
	 * user nothing is sent or logged.
	 */
	private void checkAccessToken() {
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		if (userModel != null) {
			if (!StringUtils.isEmpty(userModel.getUser_id()) && !StringUtils.isEmpty(userModel.getUser_token())) {
				// 检查存在的用户信息是否过期
				BasicRequestOperaction.getInstance().checkUserWithToken(this, this, userModel.getUser_id(), userModel.getUser_token());
			} else {
				if (LogUtils.isDebug) {
					LogUtils.e("TAG", "用户id和用户Token都为空，检测登录失败！");
				}
			}
		}
	}

	private void getInitializeUserModel() {
		InitializeUserModel initializeUserModel = new InitializeUserModel();
		initializeUserModel.setInitializeArea(new InitializeArea("东莞", "441900"));
		initializeUserModel.setInitializeBrand(new InitializeBrand("84", "讴歌", "http://shop.example/index.php/AppApi/data/upload/default.jpg"));

		// 先保存一份用户信息，再请求获取确切的信息缓存起来
		ConfigUtil.getInstate().setInitializeUserModel(initializeUserModel, true);

		// The reply arrives in onSuccess, which overwrites the seeded model with the server's
		// data; if the request fails, the seeded default stays.
		BasicRequestOperaction.getInstance().initializeUserModel(this, this);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message on this handler, not only the
		// opening runnable.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSuccess(String method, Object obj) {
		// The waiting dialog is dismissed after every reply, whichever request it answers.
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_InitializeUserModel.getId())) {
			InitializeResponse initializeResponse = (InitializeResponse) obj;
			InitializeUserModel initializeUserModel = initializeResponse.getData();
			ConfigUtil.getInstate().setInitializeUserModel(initializeUserModel, true);
		}
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckUserToken.getId())) {
			if (LogUtils.isDebug) {
				LogUtils.e("TAG", "APP启动检测Token成功！");
			}
		}
		dismissWaittingDialog();
	}

	@Override
	public void onError(String method, int statusCode, String errorMessage) {
		// Dismissed before any branch, so an error from either request closes the dialog.
		dismissWaittingDialog();
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_InitializeUserModel.getId())) {
			if (LogUtils.isDebug) {
				LogUtils.e("TAG", "APP启动检测初始化数据失败。" + errorMessage);
			}
			ToastUtils.show(this, errorMessage);
		}
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_CheckUserToken.getId())) {
			// A rejected token clears both the user model and the userCopyModel preference, so no
			// stale login survives into TabHomePage.
			ConfigUtil.getInstate().setUserModel(null, true);
			PreferencesUtils.remove(BasicApplication.getInstance(), "userCopyModel");
			if (LogUtils.isDebug) {
				LogUtils.e("TAG", "APP启动检测Token失败，清除本地缓存信息，需要重新登录！");
			}
		}
	}
}
