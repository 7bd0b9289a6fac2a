/*
 * Pays order 100001 from PayActivity through the two payment SDK entry points, whose outcomes the
 * tests choose with static fields: PayTask.nextResultStatus and WXAPIFactory.nextSendReqResult.
 * setUp loads the initialize data before it builds the activity. tearDown resets both fields and
 * the EventBus registration, so no test sees another's state.
 */
package com.cyvafen.autopartscustomer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.PayActivity;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: paying order 100001 (168.00) with the payment types of the initialize data. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Built again in setUp for each test and read in tearDown to unregister it.
     */
    PayActivity pay;

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
        // The initialize data is fetched from the server and stored in ConfigUtil before
        // PayActivity is built, so the activity sees the payment types when it is created.
        ConfigUtil.getInstate().setInitializeUserModel(OrderSteps.call("Index/initializeUser")
                .getObject("data", InitializeUserModel.class), true);
        pay = Robolectric.buildActivity(PayActivity.class, new Intent()
                .putExtra("put_orderSn", "100001").putExtra("put_total_price", "168.00")).setup().get();
    }

    @After
    public void tearDown() {
        // Both fields are static, so a value left by one test would be read by the next pay call.
        PayTask.nextResultStatus = null;
        WXAPIFactory.nextSendReqResult = false;
        // The default EventBus is shared by the whole process, so an activity left registered on
        // it would outlive this test.
        if (EventBus.getDefault().isRegistered(pay)) {
            EventBus.getDefault().unregister(pay);
        }
    }

    /**
     * The checkbox chooses the method, and the pay button then starts it.
     */
    private void payWith(int checkbox) {
        pay.findViewById(checkbox).performClick();
        pay.findViewById(R.id.pay_btn).performClick();
    }

    @Test
    public void theUnpaidStandInsLeaveTheOrderUnpaid() {
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_alipay_layout).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_wechat_layout).getVisibility());
        // With nextResultStatus left unset, the Alipay attempt does not succeed; the activity
        // registers on the bus while it waits and drops off once the result is handled.
        payWith(R.id.pay_alipay_checkbox);
        assertTrue(EventBus.getDefault().isRegistered(pay));
        TestHost.idleUntil(() -> !EventBus.getDefault().isRegistered(pay));   // "6001" came back
        WXAPIFactory.nextSendReqResult = true;
        payWith(R.id.pay_weixin_checkbox);
        TestHost.idleUntil(() -> !WXAPIFactory.nextSendReqResult);            // the PayReq reached WeChat
        // Neither attempt finishes the screen, starts another one or changes the order's status on
        // the server.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", OrderSteps.order("100001").getString("order_status"));
    }

    @Test
    public void paidByAlipayOpensMyOrdersOnTab2() {
        PayTask.nextResultStatus = "9000";
        payWith(R.id.pay_alipay_checkbox);
        Intent next = OrderSteps.started(pay);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing extra also fails this check.
        assertEquals(2, next.getIntExtra("PageIndex", 0));
        assertTrue(pay.isFinishing());
    }
}
