/*
 * Exercises MyOrderActivity, which hosts six order lists in a ViewPager with a matching tab group.
 * open(n) is expected to start it on tab n, and list(activity, n) returns that tab's
 * ExpandableListView. The tests cover the starting tab, deferred loading of the after-sale list,
 * and reuse of a row view across order states. They also check that a refund empties the
 * awaiting-shipment list. Paging is covered too: the all-orders list shows 10 groups, a pull-up
 * adds a footer and loads up to 14, and a pull-to-refresh resets paging to page one.
 */
package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ExitMoneyApplyActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: My orders hosts the six lists and opens on PageIndex. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    @Test
    public void opensOnTheGivenTabAndEachListShowsItsOrders() {
        MyOrderActivity activity = open(3);
        // Tab 3 must select both the pager page and the matching radio button.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.my_order_viewpager)).getCurrentItem());
        assertEquals(R.id.my_order_tab_wait_receipt,
                ((RadioGroup) activity.findViewById(R.id.my_order_tab_group)).getCheckedRadioButtonId());
        ExpandableListView all = list(activity, 0), waitReceipt = list(activity, 3), afterSale = list(activity, 5);
        // Waits for two awaiting-receipt orders and a first page of ten orders in the all list.
        TestHost.idleUntil(() -> waitReceipt.getExpandableListAdapter().getGroupCount() == 2
                && all.getExpandableListAdapter().getGroupCount() == 10);
        // 售后 loads when its tab shows
        assertEquals(0, afterSale.getExpandableListAdapter().getGroupCount());
        // a goods row with 申请退货 (awaiting receipt) scrolled off and reused for an order awaiting shipment
        View awaitingReceipt = OrderSteps.row(all, "100004", 0);
        assertEquals(View.VISIBLE, awaitingReceipt.findViewById(R.id.order_item_middle_exit).getVisibility());
        // Passing order 100004's row as convertView for order 100003 checks that binding resets
        // the button's visibility instead of keeping it.
        View reused = all.getExpandableListAdapter().getChildView(OrderSteps.group(all, "100003"), 0, false, awaitingReceipt, all);
        assertEquals(View.GONE, reused.findViewById(R.id.order_item_middle_exit).getVisibility());
        activity.findViewById(R.id.my_order_tab_after_sale).performClick();
        // Clicking the tab starts the after-sale load; seven orders arrive, R200006 among them.
        TestHost.idleUntil(() -> afterSale.getExpandableListAdapter().getGroupCount() == 7);
        assertTrue(OrderSteps.group(afterSale, "R200006") >= 0);
    }

    @Test
    public void refundThenTheEmptyListShowsNothing() {
        MyOrderActivity orders = open(2);
        // btn1 on order 100003's row starts the refund application.
        OrderSteps.row(list(orders, 2), "100003", -1).findViewById(R.id.order_item_bottom_btn1).performClick();
        ExitMoneyApplyActivity refund = Robolectric.buildActivity(ExitMoneyApplyActivity.class,
                OrderSteps.started(orders)).setup().get();
        // One goods line, refunded in full at 499.00.
        assertEquals("退款金额：¥499.00", ((TextView) refund.findViewById(R.id.exit_goods_apply_money)).getText().toString());
        assertEquals(1, ((ListView) refund.findViewById(R.id.exit_goods_apply_listview)).getAdapter().getCount());
        refund.findViewById(R.id.exit_goods_apply_btn).performClick();
        // The screen finishing marks the apply request as answered; the server then holds the
        // order at status "-2".
        TestHost.idleUntil(refund::isFinishing);
        assertEquals("-2", OrderSteps.order("100003").getString("order_status"));

        // A fresh activity reloads tab 2; with 100003 refunded, the list's parent is hidden and no
        // groups remain.
        ExpandableListView waitShipments = list(open(2), 2);
        TestHost.idleUntil(() -> ((View) waitShipments.getParent()).getVisibility() == View.GONE);
        assertEquals(0, waitShipments.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void pullingUpAtTheBottomLoadsTheNextPage() {
        ExpandableListView all = list(open(0), 0);
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 10);
        OrderSteps.pullUp(all);
        // The pull-up shows a loading footer at once.
        assertEquals(1, all.getFooterViewsCount());
        // Advances the main looper clock by 1.5 s so delayed work posted by the pull-up runs; page
        // two adds four orders (10 + 4 = 14), and the footer is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 14);
        assertEquals(0, all.getFooterViewsCount());
    }

    @Test
    public void afterAPullToRefreshTheNextPageLoadsAgain() throws Exception {
        ExpandableListView all = list(open(0), 0);
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 10);
        OrderSteps.pullUp(all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 14);
        // The short second page was the last; a pull-down starts again from page 1. The library calls the
        // listener when its spinner's view animation ends, a call Robolectric's animation runner leaves out.
        Field pulledDown = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulledDown.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulledDown.get(all.getParent())).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The refresh reloads page one, so the list returns to 10 groups.
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 10);
        // A second pull-up reaching 14 shows that the refresh cleared the end-of-list state the
        // short page left.
        OrderSteps.pullUp(all);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 14);
    }
}
