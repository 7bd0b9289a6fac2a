/*
 * Runs the Alipay SDK's blocking payV2 call on a new thread for each payment. It then posts the
 * resultStatus string to the default EventBus from the main looper, so subscribers get it on the
 * main thread.
 */
package com.cyvafen.autopartscustomer.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 支付宝支付，结果码（resultStatus）通过EventBus在主线程发出
 */
public class AlipayUtil {

	private static AlipayUtil alipayUtil;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized AlipayUtil getInstance() {
		if (alipayUtil == null) {
			alipayUtil = new AlipayUtil();
		}
		return alipayUtil;
	}

	/** 支付宝支付（耗时操作，在子线程中进行） */
	public void payV2(final Activity activity, final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				// The status goes out as a bare String, so every registered String subscriber
				// receives it.
				final String resultStatus = result.get("resultStatus");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						EventBus.getDefault().post(resultStatus);
					}
				});
			}
		}).start();
	}
}
