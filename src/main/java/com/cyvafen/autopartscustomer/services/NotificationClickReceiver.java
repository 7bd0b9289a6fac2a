package com.cyvafen.autopartscustomer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvafen.autopartscustomer.activity.person.SystemMessageActivity;

/**
 * Every broadcast opens the system message screen. The incoming intent's contents are ignored.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mIntent = new Intent(context, SystemMessageActivity.class);
        // 从非Activity上下文启动Activity需要新任务
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
}
