/*
 * Drives the order buttons on the rows of the My orders tabs, then checks both the server's record
 * of the order and what the tab's list shows afterwards. Each test opens a tab through OrderSteps,
 * binds the summary row of one order and clicks a button. It then polls with TestHost.idleUntil,
 * because the app's requests finish later on the looper. The tap helper accepts any AlertDialog
 * the button raises, so one call serves buttons with and without a confirmation step.
 */
package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.order;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 8: the order moves offered on the list rows, each followed by the list the code refreshes. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    /**
     * Each test starts the host and signs in before opening a tab, so every tab loads the
     * signed-in user's orders.
     */
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    /** Taps a button of the order's summary row and confirms the dialog if one opens. */
    private void tap(ExpandableListView list, String sn, int button) {
        // row binds a fresh view through the adapter, so the click reaches the listener the
        // adapter sets for this order without the list having to show it.
        row(list, sn, -1).findViewById(button).performClick();
        // When the button acts at once there is no showing dialog, and only the click is made.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void cancelUnpaidOrder() {
        // Tab 1 is passed both to open the activity on that page and to find that page's fragment.
        ExpandableListView waitPay = list(open(1), 1);
        tap(waitPay, "100001", R.id.order_item_bottom_btn1);
        // The cancelled order has to drop out of this tab, so the wait ends when group returns -1.
        TestHost.idleUntil(() -> OrderSteps.group(waitPay, "100001") < 0);
        // After the removal one order is left on the tab.
        assertEquals(1, waitPay.getExpandableListAdapter().getGroupCount());
        assertEquals("-1", order("100001").getString("order_status"));
    }

    @Test
    public void confirmReceipt() {
        ExpandableListView waitReceipt = list(open(3), 3);
        tap(waitReceipt, "100004", R.id.order_item_bottom_btn1);
        // The server is polled first; the list is then checked on its own, since a changed server
        // record does not by itself mean the adapter has been refreshed.
        TestHost.idleUntil(() -> "3".equals(order("100004").getString("order_status")));
        // The group index is looked up again on each poll rather than kept, as a reload may move
        // the order to another position.
        TestHost.idleUntil(() -> "3".equals(((OrderModel) waitReceipt.getExpandableListAdapter()
                .getGroup(OrderSteps.group(waitReceipt, "100004"))).getOrder_status()));
    }

    @Test
    public void delayAcceptanceOnce() {
        ExpandableListView waitReceipt = list(open(3), 3);
        // The delay button raises no dialog, so it is clicked directly instead of through tap.
        View delay = row(waitReceipt, "100004", -1).findViewById(R.id.order_item_bottom_btn3);
        delay.performClick();
        TestHost.idleUntil(() -> ((OrderModel) waitReceipt.getExpandableListAdapter()
                .getGroup(OrderSteps.group(waitReceipt, "100004"))).isExtended());
        // Binding the row again reads the extended flag from the model; the disabled button shows
        // that a second delay is not offered.
        assertFalse(row(waitReceipt, "100004", -1).findViewById(R.id.order_item_bottom_btn3).isEnabled());
        // an order awaiting its return payment is extended the same way
        row(waitReceipt, "100005", -1).findViewById(R.id.order_item_bottom_btn3).performClick();
        TestHost.idleUntil(() -> ((OrderModel) waitReceipt.getExpandableListAdapter()
                .getGroup(OrderSteps.group(waitReceipt, "100005"))).isExtended());
        assertFalse(row(waitReceipt, "100005", -1).findViewById(R.id.order_item_bottom_btn3).isEnabled());
    }

    @Test
    public void delayAfterLoadingMoreListsEachOrderOnce() {
        // Tab 0 lists all orders, and its first page holds ten.
        ExpandableListView all = list(open(0), 0);
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 10);
        OrderSteps.pullUp(all);
        // The load-more runs 1.5 s after the pull, so the looper clock is advanced that far before
        // waiting for the four extra orders (10 + 4 = 14).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestHost.idleUntil(() -> all.getExpandableListAdapter().getGroupCount() == 14);
        row(all, "100004", -1).findViewById(R.id.order_item_bottom_btn3).performClick();
        TestHost.idleUntil(() -> ((OrderModel) all.getExpandableListAdapter()
                .getGroup(OrderSteps.group(all, "100004"))).isExtended());
        // After the delay the tab holds ten groups again, not fourteen and not a second copy of
        // 100004, so the refresh replaced the list instead of appending to it.
        assertEquals(10, all.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void confirmPayment() {
        ExpandableListView all = list(open(0), 0);
        // tap accepts the confirmation dialog if this button raises one.
        tap(all, "100005", R.id.order_item_bottom_btn1);
        TestHost.idleUntil(() -> "4".equals(order("100005").getString("order_status")));
    }

    @Test
    public void payFromTheList() {
        ExpandableListView waitPay = list(open(1), 1);
        // The pay button opens a popup of payment choices, not a dialog.
        row(waitPay, "100002", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // PayTask reads this status on its next pay call, so it has to be set before the Alipay
        // choice is clicked.
        PayTask.nextResultStatus = "9000";
        popup.getContentView().findViewById(R.id.choose_alipay_layout).performClick();
        // Picking a method closes the popup at once, before any payment result comes back.
        assertFalse(popup.isShowing());
        TestHost.idleUntil(() -> PayTask.nextResultStatus == null);   // the order string reached Alipay
    }

    @Test
    public void contactTheSeller() {
        MyOrderActivity orders = open(2);
        ExpandableListView waitShipments = list(orders, 2);
        row(waitShipments, "100003", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        // started waits for the next intent the activity fires; Robolectric records it without
        // launching it, so the intent itself is checked.
        Intent chat = OrderSteps.started(orders);
        // the row keeps its goods line and its summary line
        assertEquals(2, waitShipments.getExpandableListAdapter().getChildrenCount(OrderSteps.group(waitShipments, "100003")));
        // The chat screen gets the shop as a serialized ShopDetail, whose seller id and hx user
        // name belong to the seller of order 100003.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ShopDetail seller = (ShopDetail) chat.getSerializableExtra("put_shopDetailModel");
        assertEquals("2", seller.getSeller_id());
        assertEquals("seller2", seller.getHx_user_name());
    }
}
