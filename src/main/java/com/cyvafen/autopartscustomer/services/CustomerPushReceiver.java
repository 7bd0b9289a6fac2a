package com.cyvafen.autopartscustomer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.util.AppUtils;
import com.common.util.LogUtils;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.hyphenate.chat.EMChatService;
import com.igexin.sdk.PushManager;
import com.cyvafen.autopartscustomer.method.BroadcastAPI;

/**
 * Customer应用接收个推和其他推送的广播接收类
 */
public class CustomerPushReceiver extends BroadcastReceiver {
    public static StringBuilder payloadData = new StringBuilder();

    public CustomerPushReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到其他推送的广播时，保证和个推相关的两个服务都是可用的
        String action = intent.getAction();
        // Every broadcast, whatever its action, first restarts both services if they are not
        // running, so this receiver also keeps them alive.
        boolean customServiceRun = AppUtils.isServiceRunning(context, CustomerService.class.getName());
        if (!customServiceRun) {
            CustomerService.openGroupHomeService(context);
        }

        boolean chatServiceRun = AppUtils.isServiceRunning(context, EMChatService.class.getName());
        if (!chatServiceRun) {
            Intent chatIntent = new Intent(context, EMChatService.class);
            chatIntent.putExtra("reason", "boot");
            context.startService(chatIntent);
        }

        // 接收到其他推送的广播
        if (StringUtils.isEquals(action, "PARTS_CUSTOMER_EVENT_NEW_MESSAGE_COUNT")) {
            // 广播IM未读消息数
            Intent newIntent = new Intent("PARTS_CUSTOMER_EVENT_NEW_MESSAGE_COUNT");
            newIntent.putExtras(intent.getExtras());
            BroadcastAPI.getBroadcastManager().sendBroadcast(newIntent);
        } else {
            Bundle bundle = intent.getExtras();
            // A missing "action" key reads as 0 and falls through to default.
            switch (bundle.getInt("action")) {

                case 10001:
                    // 获取透传(payload)数据
                    byte[] payload = bundle.getByteArray("payload");
                    // 回执ID
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    LogUtils.d("第三方回执接口调用" + (result ? "成功" : "失败"));
                    if (payload != null) {
                        Intent getuiPushIntent = new Intent(
                                "PARTS_CUSTOMER_EVENT_GETUIPUSH");
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        getuiPushIntent.putExtra("PUSHMESSAGE", new String(payload));
                        BroadcastAPI.getBroadcastManager().sendBroadcast(getuiPushIntent);
                    }
                    break;
                case 10002:
                    // 获取ClientID(CID)，有变化时保存到本地并广播
                    String pushId = bundle.getString("clientid");
                    if (LogUtils.isDebug) {
                        LogUtils.i("TAG", pushId);
                    }
                    if (!StringUtils.isEmpty(pushId)) {
                        // An empty ID never overwrites the stored one. A repeated, unchanged ID
                        // sends no broadcast, so listeners only hear about new IDs.
                        String cachaPushId = (String) PreferencesUtils.get(context, "ClientId", "");
                        if (!StringUtils.isEquals(pushId, cachaPushId)) {
                            PreferencesUtils.put(context, "ClientId", pushId);
                            Intent pushIntent = new Intent("PARTS_CUSTOMER_EVENT_PUSHCLIENTID");
                            BroadcastAPI.getBroadcastManager().sendBroadcast(pushIntent);
                            if (LogUtils.isDebug) {
                                LogUtils.w("TAG", "广播接受PushId");
                            }
                        }
                    }
                    break;
                case 10007:
                    // The online state is only logged and changes nothing.
                    boolean online = bundle.getBoolean("onlineState");
                    if (LogUtils.isDebug) {
                        LogUtils.d("TAG", "个推是否在线：" + online);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
