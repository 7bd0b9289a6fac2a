package com.cyvafen.autopartscustomer.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.common.util.CommonNotifier;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.method.BroadcastAPI;
import com.cyvafen.autopartscustomer.model.PushMessageModel;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.PushSDKHelper;
import com.cyvafen.autopartscustomer.util.UtilConfig;

/**
 * 个推推送和IM服务类
 */
public class CustomerService extends Service {
    // 绑定总服务的类
    private ServiceBinder binder = new ServiceBinder();

    private PushClientIDReceiver pushClientIDReceiver;

    private PushPayLoadReceiver payLoadReceiver;

    // Order notifications show until a binder caller turns them off.
    private boolean showNotifMessage = true;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null checks register each receiver once, however many times the service is started.
        if (pushClientIDReceiver == null) {
            pushClientIDReceiver = new PushClientIDReceiver();
            BroadcastAPI.getInstance().onPushClientIDReceiver(pushClientIDReceiver);
        }
        if (payLoadReceiver == null) {
            payLoadReceiver = new PushPayLoadReceiver();
            BroadcastAPI.getInstance().onGeTuiPushReceiver(payLoadReceiver);
        }
        // The base implementation returns a sticky mode, so the system recreates the service after
        // killing it.
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pushClientIDReceiver != null) {
            BroadcastAPI.getInstance().unRegisterReceiver(pushClientIDReceiver);
            pushClientIDReceiver = null;
        }
        if (payLoadReceiver != null) {
            BroadcastAPI.getInstance().unRegisterReceiver(payLoadReceiver);
            payLoadReceiver = null;
        }
        // After unregistering, it immediately asks for a new start so the service comes back once
        // stopped.
        openGroupHomeService(getApplicationContext());
    }

    public static void openGroupHomeService(Context context) {
        if (!UtilConfig.getInstance().isServiceRunning(context, CustomerService.class.getName())) {
            // The action is pinned to this package because newer Android releases reject implicit
            // service intents.
            Intent lxtIntent = new Intent("tool.AutoPartsCustomer.service_action");
            lxtIntent.setPackage(context.getPackageName());
            context.startService(lxtIntent);
        }
    }

    // 绑定中间类
    public class ServiceBinder extends Binder {
        // 登录第三方平台，IM和个推
        public void login() {
            PushSDKHelper.getInstance().initPushSDK();
            ChattingTool.getInstance().loginEMSDK();
        }

        /**
         * Fields are reset to null so a later onStartCommand registers fresh receivers. login()
         * itself registers none.
         */
        public void logout() {
            PushSDKHelper.getInstance().stopPushSDK();
            ChattingTool.getInstance().logOutEMSDK();
            if (pushClientIDReceiver != null) {
                BroadcastAPI.getInstance().unRegisterReceiver(pushClientIDReceiver);
                pushClientIDReceiver = null;
            }
            if (payLoadReceiver != null) {
                BroadcastAPI.getInstance().unRegisterReceiver(payLoadReceiver);
                payLoadReceiver = null;
            }
        }

        public void checkShowMessage(boolean needShow) {
            showNotifMessage = needShow;
        }
    }

    /**
     * 接收设备标识的广播
     */
    private class PushClientIDReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The ID is read from preferences because CustomerPushReceiver stores it there and
            // sends this broadcast with no extras.
            String cachaPushId = (String) PreferencesUtils.get(context, "ClientId", "");
            PushSDKHelper.getInstance().bindClientId(cachaPushId);
        }
    }

    /**
     * 接收payload的广播
     */
    private class PushPayLoadReceiver extends BroadcastReceiver {
        public PushPayLoadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes are merged into the saved unread state, or into an empty one if nothing is
            // saved yet.
            UnreadPushMessageModel unreadPushMessageModel = ConfigUtil.getInstate().getUnreadPushMessageModel();
            if (unreadPushMessageModel == null) {
                unreadPushMessageModel = new UnreadPushMessageModel();
            }

            String message = intent.getStringExtra("PUSHMESSAGE");
            PushMessageModel pushMessageModel = PushSDKHelper.getInstance().transformJsonString(message);
            // Only REFRESH_ORDER pushes are handled. Unparseable messages, which give null, are
            // ignored.
            if (pushMessageModel != null && StringUtils.isEquals(pushMessageModel.getAction(), "REFRESH_ORDER")) {
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                if (showNotifMessage && userModel != null && StringUtils.isEquals(userModel.getUser_id(), pushMessageModel.getReceiver_id())) {
                    // The notification is shown only when it is on and the push targets the logged-in
                    // user. The unread counts below are updated either way.
                    CommonNotifier.getInstance(CustomerService.this.getApplicationContext()).onNewMsg(pushMessageModel);
                }

                // Counts are set to 1, not incremented, so each works as a has-new flag. Status
                // codes other than "0", "1", "2" and "4" update no bucket.
                if (!StringUtils.isEmpty(pushMessageModel.getO_status())) {
                    //待付款
                    if (StringUtils.isEquals(pushMessageModel.getO_status(), "0")) {
                        unreadPushMessageModel.setWait_pay(pushMessageModel.getO_status());
                        unreadPushMessageModel.setWait_pay_count(1);
                    }
                    //待发货
                    if (StringUtils.isEquals(pushMessageModel.getO_status(), "1")) {
                        unreadPushMessageModel.setWait_shipments(pushMessageModel.getO_status());
                        unreadPushMessageModel.setWait_shipments_count(1);
                    }
                    //待收货
                    if (StringUtils.isEquals(pushMessageModel.getO_status(), "2")) {
                        unreadPushMessageModel.setWait_receipt(pushMessageModel.getO_status());
                        unreadPushMessageModel.setWait_receipt_count(1);
                    }
                    //待评价
                    if (StringUtils.isEquals(pushMessageModel.getO_status(), "4")) {
                        unreadPushMessageModel.setWait_evaluate(pushMessageModel.getO_status());
                        unreadPushMessageModel.setWait_evaluate_count(1);
                    }
                }

                //售后
                if (!StringUtils.isEmpty(pushMessageModel.getRo_status())) {
                    unreadPushMessageModel.setAfter_sale(pushMessageModel.getRo_status());
                    unreadPushMessageModel.setAfter_sale_count(1);
                }
                ConfigUtil.getInstate().setUnreadPushMessageModel(unreadPushMessageModel, true);

                if (userModel != null) {
                    userModel.setPushMessage(true);
                }

                //订单消息
                Intent intent1 = new Intent("EVENT_ORDER_MESSAGE_COUNT");
                // Either extra is null when the push lacks that status.
                intent1.putExtra("PUSH_ORDER_OTHER_MESSAGE", pushMessageModel.getO_status());
                intent1.putExtra("PUSH_ORDER_AFTER_SALE", pushMessageModel.getRo_status());
                BroadcastAPI.getBroadcastManager().sendBroadcast(intent1);
            }
        }
    }
}
