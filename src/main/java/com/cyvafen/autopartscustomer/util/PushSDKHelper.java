package com.cyvafen.autopartscustomer.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.BasicApplication;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.model.PushMessageModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.igexin.sdk.PushManager;

import java.util.HashMap;

/**
 * 个推推送帮助类
 */
public class PushSDKHelper implements ApiRequestListener {

	private static PushSDKHelper pushSDKHelper;

	public static synchronized PushSDKHelper getInstance() {
		if (pushSDKHelper == null) {
			pushSDKHelper = new PushSDKHelper();
		}
		return pushSDKHelper;
	}

	private Context getContext() {
		return BasicApplication.getInstance().getApplicationContext();
	}

	/** 启动个推 */
	public void initPushSDK() {
		PushManager.getInstance().initialize(getContext());
	}

	/** 停止个推 */
	public void stopPushSDK() {
		PushManager.getInstance().stopService(getContext());
	}

	/** 已登录时把ClientId绑定到当前用户 */
	public void bindClientId(String clientId) {
		if (!OtherUtil.checkLoginStatus() || StringUtils.isEmpty(clientId)) {
			return;
		}
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		HashMap<String, Object> param = new HashMap<>();
		param.put("user_id", userModel.getUser_id());
		param.put("user_token", userModel.getUser_token());
		param.put("push_id", clientId);
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String sign = AppSignUtil.getInstate().getAppSign(param, time, "autoParts");
		BasicRequestOperaction.getInstance().upLoadClientIDMethod(getContext(), this, userModel.getUser_id(), userModel.getUser_token(), clientId, time, sign);
	}

	/** 解析透传消息，格式不对时返回null */
	public PushMessageModel transformJsonString(String json) {
		try {
			return JSON.parseObject(json, PushMessageModel.class);
		} catch (Exception e) {
			LogUtils.e("推送消息解析失败：" + json);
			return null;
		}
	}

	@Override
	public void onSuccess(String requestTag, Object o) {
		LogUtils.d("ClientId绑定成功");
	}

	@Override
	public void onError(String requestTag, int errorCode, String message) {
		LogUtils.e("ClientId绑定失败：" + message);
	}
}
