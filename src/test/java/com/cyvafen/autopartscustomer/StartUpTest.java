/*
 * Tests the application's start-up and its push path under Robolectric, with a test host started
 * before each test. Most tests sign in, start the service the app requested and feed it push
 * broadcasts. They then check the stored unread counts, the posted notifications and where a tap
 * on one leads. Other tests check that the client id is bound on the server and that an Alipay
 * result reaches EventBus subscribers on the main thread.
 */
package com.cyvafen.autopartscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.util.CommonNotifier;
import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.activity.person.SystemMessageActivity;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.services.CustomerService;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.PushSDKHelper;
import com.cyvafen.autopartscustomer.wxapi.AlipayUtil;
import com.hyphenate.chat.EMClient;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** Issue 5: BasicApplication's start-up and the push path. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    Context app;
    /**
     * Kept so the After step can destroy the service; it stays null in a test that never starts
     * one.
     */
    ServiceController<CustomerService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.start();
    }

    /** What Android does with the started service: create it and run its start command. */
    void runStartedService() {
        // Takes the next queued service start request, and fails unless it carries the customer
        // service's action.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("tool.AutoPartsCustomer.service_action", started.getAction());
        // Mirrors the platform: onCreate first, then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(CustomerService.class, started).create().startCommand(0, 1);
    }

    /** Its receivers sit in the process-wide LocalBroadcastManager, which outlives the test. */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    static String pushIdOnServer() {
        // Asks the server for the test user's record and returns its push_id; any network or parse
        // failure becomes an AssertionError.
        Request request = new Request.Builder().url("http://api.autoparts.example/AppApi/User/userInfo")
                .post(new FormBody.Builder().add("user_id", "10001")
                        .add("user_token", "5f0c2a9e7b3d4c1e8a6f2b9d0e7c3a51").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data").getString("push_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void initPlugInRunsThroughAndTheClientIdIsBound() {
        assertTrue(app instanceof BasicApplication);
        // Robolectric makes a new application for each test; the IM client keeps the first one it was given
        assertEquals(app.getPackageName(), EMClient.getInstance().getContext().getPackageName());
        TestHost.signIn();
        runStartedService();

        PushSDKHelper.getInstance().initPushSDK();
        // Waits until the push SDK's client id has been written to preferences.
        TestHost.idleUntil(() -> !"".equals(PreferencesUtils.get(app, "ClientId", "")));
        String clientId = (String) PreferencesUtils.get(app, "ClientId", "");
        assertEquals(32, clientId.length());
        // Polls the server until it holds the same id, which shows the app bound its client id to
        // the user.
        TestHost.idleUntil(() -> clientId.equals(pushIdOnServer()));
        // a debug build logs the app's requests, each once its reply has come
        TestHost.idleUntil(() -> !ShadowLog.getLogsForTag("AutoPartsCustomer").isEmpty());
    }

    void sendPayload(String json) {
        // setPackage keeps the broadcast inside this app. The extras carry action 10001, the JSON
        // as default-charset bytes, and task and message ids.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.autopartscustomer").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", json.getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1"));
    }

    @Test
    public void refreshOrderPushRaisesTheUnreadCountAndNotifies() {
        TestHost.signIn();
        runStartedService();
        sendPayload("{\"action\":\"REFRESH_ORDER\",\"receiver_id\":\"10001\",\"o_status\":\"1\",\"title\":\"订单消息\",\"body\":\"您的订单已付款\"}");
        // Waits until the service has stored an unread model.
        TestHost.idleUntil(() -> ConfigUtil.getInstate().getUnreadPushMessageModel() != null);

        UnreadPushMessageModel unread = ConfigUtil.getInstate().getUnreadPushMessageModel();
        assertEquals(1, unread.getWait_shipments_count());
        assertEquals(0, unread.getWait_pay_count());
        assertEquals(0, unread.getAfter_sale_count());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's text, read from its extras, must match the payload's body.
        assertEquals("您的订单已付款", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }

    /** While the app is in front, a tap on the notification opens the order-message kinds with the pushes' counts. */
    @Test
    public void tappingTheNotificationInFrontOpensTheOrderMessageKinds() throws Exception {
        // the notifier keeps the first application it was given; Robolectric makes a new one for each test
        CommonNotifier.getInstance(app).init(app);
        TestHost.signIn();
        runStartedService();
        sendPayload("{\"action\":\"REFRESH_ORDER\",\"receiver_id\":\"10001\",\"o_status\":\"0\",\"title\":\"订单消息\",\"body\":\"您有订单待付款\"}");
        sendPayload("{\"action\":\"REFRESH_ORDER\",\"receiver_id\":\"10001\",\"ro_status\":\"1\",\"title\":\"售后消息\",\"body\":\"您的退货已受理\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the first listed notification carries the after-sale push's text.
        TestHost.idleUntil(() -> "您的退货已受理".equals(shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text")));

        // Fires the notification's PendingIntent as a tap would, then drains the main looper so
        // the started activity is recorded.
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        ListView kinds = Robolectric.buildActivity(SystemMessageActivity.class, opened).setup().get().findViewById(R.id.message_system_listview);
        // The two pushes show as one each in the first and last of the five kinds; the middle
        // three stay at zero.
        String[] counts = {"1", "0", "0", "0", "1"};
        for (int i = 0; i < 5; i++) {
            // Each row is built directly from the adapter, so the check does not depend on the
            // list having been laid out.
            assertEquals(counts[i], ((TextView) kinds.getAdapter().getView(i, null, kinds).findViewById(R.id.system_message_count)).getText().toString());
        }
    }

    @Test
    public void aPayloadThatIsNotJsonChangesNothing() {
        // No sign-in here: the service still starts, and an unparseable payload must leave the
        // unread model unset.
        runStartedService();
        sendPayload("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ConfigUtil.getInstate().getUnreadPushMessageModel());
    }

    /**
     * Collects String events, and fails inside the handler when it runs off the main looper.
     */
    public static class PayResult {
        public final List<String> statuses = new ArrayList<>();

        @Subscribe
        public void onDataSynEvent(String status) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            statuses.add(status);
        }
    }

    @Test
    public void alipayAnswersUnpaidOnTheMainThread() {
        PayResult result = new PayResult();
        // The default EventBus is shared across tests, so the subscriber is removed in finally
        // even when an assertion fails.
        EventBus.getDefault().register(result);
        try {
            AlipayUtil.getInstance().payV2(Robolectric.setupActivity(Activity.class), "order");
            // Waits for the background pay thread's result to be posted back.
            TestHost.idleUntil(() -> !result.statuses.isEmpty());
            assertEquals("6001", result.statuses.get(0));
        } finally {
            EventBus.getDefault().unregister(result);
        }
    }
}
