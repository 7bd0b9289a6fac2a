/*
 * Holds one WeChat API handle, created and registered by regToWx, and sends pay requests built
 * from a server-supplied pay model. api is set only in regToWx, so regToWx has to run before
 * weChatPay.
 */
package com.cyvafen.autopartscustomer.wxapi;

import android.app.Activity;
import android.content.Context;

import com.common.util.LogUtils;
import com.cyvafen.autopartscustomer.model.WeChatPayModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class WXPayUtil {

	public static final String APP_ID = "YOUR_WX_APP_ID";

	private static WXPayUtil wxPayUtil;

	private IWXAPI api;

	public static synchronized WXPayUtil getInstance() {
		if (wxPayUtil == null) {
			wxPayUtil = new WXPayUtil();
		}
		return wxPayUtil;
	}

	/** 注册到微信 */
	public void regToWx(Context context) {
		// The application context lets the handle outlive any single activity.
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
		api.registerApp(APP_ID);
	}

	/** 调起微信支付 */
	public void weChatPay(Activity activity, WeChatPayModel weChatPayModel) {
		PayReq req = new PayReq();
		req.appId = weChatPayModel.getAppid();
		req.partnerId = weChatPayModel.getPartnerid();
		req.prepayId = weChatPayModel.getPrepayid();
		req.packageValue = weChatPayModel.getPackageValue();
		req.nonceStr = weChatPayModel.getNoncestr();
		req.timeStamp = weChatPayModel.getTimestamp();
		req.sign = weChatPayModel.getSign();
		// sendReq's boolean result is only logged and is not returned to the caller.
		LogUtils.d("调起微信支付：" + api.sendReq(req));
	}
}
