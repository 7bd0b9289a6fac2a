package com.cyvafen.autopartscustomer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvafen.autopartscustomer.activity.person.SystemMessageActivity;
import com.cyvafen.autopartscustomer.model.OrderMessageModel;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

/**
 * Every broadcast opens the system message screen. The incoming intent's contents are ignored.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 各状态的消息数取自订单推送累计的未读数，未收到推送时都为0
        UnreadPushMessageModel unread = ConfigUtil.getInstate().getUnreadPushMessageModel();
        if (unread == null) {
            unread = new UnreadPushMessageModel();
        }
        OrderMessageModel counts = new OrderMessageModel();
        counts.setWaiting_pay(String.valueOf(unread.getWait_pay_count()));
        counts.setWaiting_delivery(String.valueOf(unread.getWait_shipments_count()));
        counts.setWaiting_received(String.valueOf(unread.getWait_receipt_count()));
        counts.setWaiting_comment(String.valueOf(unread.getWait_evaluate_count()));
        counts.setReturn_order(String.valueOf(unread.getAfter_sale_count()));
        Intent mIntent = new Intent(context, SystemMessageActivity.class);
        mIntent.putExtra("put_order_message_count", counts);
        // 从非Activity上下文启动Activity需要新任务
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
}
