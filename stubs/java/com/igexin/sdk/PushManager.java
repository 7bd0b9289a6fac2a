// Stands in for the Getui push SDK's PushManager (its push server can't be had here): initialize hands the app a
// client id by the broadcast ACTION (extras "action"=10002, "clientid"); no pushes arrive.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final String ACTION = "com.igexin.sdk.action.autopartscustomer";
    private static PushManager instance;
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private boolean started;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push service; the client id broadcast is sent to the app's own package. */
    public void initialize(Context context) {
        started = true;
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", clientId));
    }

    public void stopService(Context context) {
        started = false;
    }

    /** Reports that a push was handled; answers false while stopped or without the push's ids. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return started && taskid != null && !taskid.isEmpty() && messageid != null && !messageid.isEmpty();
    }
}
