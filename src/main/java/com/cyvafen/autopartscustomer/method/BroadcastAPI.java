/*
 * Wraps the app-wide LocalBroadcastManager so screens can register and unregister receivers for
 * in-process broadcasts by action name instead of passing data to each other directly. One
 * BroadcastAPI instance and one manager are kept in static fields, and getInstance creates both
 * lazily. The register methods read the static manager directly, so they rely on getInstance or
 * getBroadcastManager having run first. Each on... method builds an IntentFilter for one action
 * constant and registers the caller's receiver, while unRegisterReceiver removes one receiver or
 * each receiver in a list. The string constants are the action names and keys that senders and
 * receivers share.
 */
package com.cyvafen.autopartscustomer.method;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvafen.autopartscustomer.BasicApplication;

import java.util.List;

/**
 * LocalBroadcast广播类，用于本地推送，使数据传递解耦
 */
public class BroadcastAPI {
    private static BroadcastAPI broadcastAPI;

    public static BroadcastAPI getInstance() {
        if (broadcastAPI == null) {
            broadcastAPI = new BroadcastAPI();
        }
        // The manager is filled here as well, so that callers holding an instance can use the
        // register methods, which read the static field without a null check.
        if (broadcastManager == null) {
            getBroadcastManager();
        }
        return broadcastAPI;
    }

    private static LocalBroadcastManager broadcastManager = null;

    public static LocalBroadcastManager getBroadcastManager() {
        if (broadcastManager == null) {
            // LocalBroadcastManager.getInstance returns one shared manager per process, so later
            // calls with the same context give back this same object.
            broadcastManager = LocalBroadcastManager.getInstance(BasicApplication.getInstance());
        }
        return broadcastManager;
    }

    //取消广播
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        // Looks the manager up again instead of reading the static field. Because getInstance
        // returns the shared manager, this still removes receivers that were added by the on...
        // methods.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BasicApplication.getInstance());
        broadcastManager.unregisterReceiver(receiver);
    }

    //取消广播数组
    public void unRegisterReceiver(List<BroadcastReceiver> mList) {
        // A null or empty list returns at once. Otherwise each receiver goes through the
        // single-receiver overload in list order.
        if (mList == null || mList.size() <= 0) return;
        for (BroadcastReceiver receiver : mList) {
            unRegisterReceiver(receiver);
        }
    }

    /*接收广播列表*/
    public static final String CLICK_NOTIFICATION_FLAG = "CLICK_NOTIFATION_FLAG";

    /**
     * An action name that senders set on the Intent. A receiver registered through the matching
     * on... method only gets intents with exactly this action string.
     */
    public static final String EVENT_PUSHCLIENTID = "PARTS_CUSTOMER_EVENT_PUSHCLIENTID";
    public static final String EVENT_NEW_MESSAGE_COUNT = "PARTS_CUSTOMER_EVENT_NEW_MESSAGE_COUNT";

    /**
     * Used as an action by onMessageCount, even though its name reads like a key.
     */
    public static final String MESSAGE_COUNT = "MESSAGE_COUNT";
    public static final String EVENT_GETUIPUSH = "PARTS_CUSTOMER_EVENT_GETUIPUSH";
    public static final String EVENT_ORDER_MESSAGE_COUNT = "EVENT_ORDER_MESSAGE_COUNT";//订单信息
    /**
     * 传输消息的MESSAGE键
     */
    public static final String TRANSPORT_MESSAGE = "PUSHMESSAGE";
    public static final String PUSH_ORDER_OTHER_MESSAGE = "PUSH_ORDER_OTHER_MESSAGE";
    public static final String PUSH_ORDER_AFTER_SALE = "PUSH_ORDER_AFTER_SALE";

    /*订单刷新*/
    public final static String ORDER_REFRESH_ACTION = "REFRESH_ORDER";
    public static final String EVENT_NOTICE = "BROKER_EVENT_NOTICE";

    /**
     * 个推推送
     */
    public void onGeTuiPushReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(EVENT_GETUIPUSH);
        // Every on... method follows this pattern: one filter with one action, registered on the
        // shared manager. To listen for a new action, add a constant and a method of the same
        // shape.
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 接收订单信息数
     */
    public void onPushOrderMessageReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(EVENT_ORDER_MESSAGE_COUNT);
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 接收PushClientID消息
     */
    public void onPushClientIDReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(EVENT_PUSHCLIENTID);
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 接收Notice消息
     */
    public void onNoticeNewMessage(BroadcastReceiver receiver) {
        // Filters on EVENT_NEW_MESSAGE_COUNT, not on EVENT_NOTICE.
        IntentFilter filter = new IntentFilter(EVENT_NEW_MESSAGE_COUNT);
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 接收消息数广播
     */
    public void onMessageCount(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(MESSAGE_COUNT);
        broadcastManager.registerReceiver(receiver, filter);
    }
}
