/*
 * Drives ConfirmOrderActivity in the two modes chosen by the put_pay_flag extra. With 2 it checks
 * out the cart's selected goods; with 1 it buys one goods directly, taking its id and quantity
 * from extras. confirm() builds the screen and waits for its address area to settle. submit()
 * clicks confirm, follows the started PayActivity intent and looks up the new order on the server.
 * Each submission is checked for the total passed to PayActivity and for a new order with status
 * 0.
 */
package com.cyvafen.autopartscustomer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ConfirmOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.PayActivity;
import com.cyvafen.autopartscustomer.model.ShopCarGoodsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: confirm order from the cart and by "buy now"; submitting opens payment with the new order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    private ConfirmOrderActivity confirm(Intent intent) {
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // Either address layout becoming visible shows that the address request has answered;
        // layout1 is the one shown when no address exists, as submitWithoutAnAddressIsRefused
        // checks.
        TestHost.idleUntil(() -> activity.findViewById(R.id.confirm_order_address_layout2).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.confirm_order_address_layout1).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Submits and returns the server's view of the order PayActivity was opened with. */
    private JSONObject submit(ConfirmOrderActivity activity, String total) {
        activity.findViewById(R.id.confirm_order_confirm).performClick();
        // Confirm must start PayActivity; its put_total_price and put_orderSn extras tie the
        // screen to the order the server created.
        Intent pay = OrderSteps.started(activity);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(total, pay.getStringExtra("put_total_price"));
        JSONObject order = OrderSteps.order(pay.getStringExtra("put_orderSn"));
        assertEquals("0", order.getString("order_status"));
        return order;
    }

    @Test
    public void fromTheCart() {
        ConfirmOrderActivity activity = confirm(new Intent().putExtra("put_pay_flag", 2));
        // With flag 2 the total covers the cart's selected goods, 70.00, formatted to two
        // decimals, unlike the cart screen's 70.0.
        assertEquals("合计：¥70.00", ((TextView) activity.findViewById(R.id.confirm_order_all_price)).getText().toString());
        JSONObject order = submit(activity, "70.00");
        assertEquals("1", order.getJSONArray("goods_list").getJSONObject(0).getString("goods_id"));
        // Submitting takes the ordered goods out of the cart, leaving two of its three groups on
        // the server.
        assertEquals(2, OrderSteps.call("cart/cartList").getJSONArray("data").size());
    }

    @Test
    public void buyNow() {
        ConfirmOrderActivity activity = confirm(new Intent().putExtra("put_pay_flag", 1)
                .putExtra("put_goods_id", "7").putExtra("put_goods_number", "2"));
        // the list's item under the seller is the goods line
        ExpandableListView goods = activity.findViewById(R.id.confirm_order_expandlistview);
        // Position 0 is the seller's group row, so position 1 is the goods line built from the
        // put_goods_id extra.
        assertEquals("7", ((ShopCarGoodsModel) goods.getItemAtPosition(1)).getCart_goods_id());
        JSONObject order = submit(activity, "998.00");
        // The quantity from put_goods_number reaches the server as goods_num.
        assertEquals("2", order.getJSONArray("goods_list").getJSONObject(0).getString("goods_num"));
    }

    @Test
    public void submitWithoutAnAddressIsRefused() {
        // Removes both addresses so the confirm screen has none to use.
        OrderSteps.call("user/dropAddress", "address_id", "1");
        OrderSteps.call("user/dropAddress", "address_id", "2");
        ConfirmOrderActivity activity = confirm(new Intent().putExtra("put_pay_flag", 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_order_address_layout1).getVisibility());
        activity.findViewById(R.id.confirm_order_confirm).performClick();
        // Lets queued work run before checking that the refused click started nothing.
        TestHost.idleUntil(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // waiting_pay is expected to stay at 2, the count without a new unpaid order.
        assertEquals("2", OrderSteps.call("order/statistics").getJSONObject("data").getString("waiting_pay"));
    }
}
