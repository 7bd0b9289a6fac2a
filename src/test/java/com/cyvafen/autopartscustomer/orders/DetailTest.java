/*
 * Checks the detail screens that order-list rows open. Each test either clicks a list row and
 * builds the activity from the intent it started, or builds a detail screen directly from
 * put_orderSn and put_orderStatus extras, then waits for the order number to show. failedDetail()
 * covers a screen whose request cannot reach the server. bindInTurn() rebinds goods rows into one
 * recycled view. One test answers the detail request itself from a MockWebServer, so it controls
 * each row's image lists.
 */
package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailFirst;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailSecond;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailThird;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.WaitPayDetail;
import com.cyvafen.autopartscustomer.activity.person.WaitReceiptDetail;
import com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the detail screens the list rows open. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    /**
     * Reads a TextView's current text as a String, the form the assertions compare.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waitReceiptDetailShowsTheDeliveryAndItsProof() {
        MyOrderActivity orders = open(3);
        // Child 0 of order 100004 on the awaiting-receipt tab opens its detail; the intent it
        // starts is reused to build that screen.
        row(list(orders, 3), "100004", 0).performClick();
        WaitReceiptDetail detail = Robolectric.buildActivity(WaitReceiptDetail.class, OrderSteps.started(orders)).setup().get();
        // The header number fills in once the detail reply arrives, so waiting on it puts the
        // later checks after the load.
        TestHost.idleUntil(() -> text(detail, R.id.order_detail_top_number).endsWith("100004"));
        assertEquals("快递公司：顺丰速运", text(detail, R.id.order_detail_top_express_tv));
        assertEquals("快递单号：SF1234567890", text(detail, R.id.order_detail_top_express_number_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_top_compelte_time_tv).getVisibility());
        ListView goods = detail.findViewById(R.id.wait_receipt_detail_listview);
        // Clicking the first photo of the first goods row must open the image pager at index 0.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.wait_receipt_detail_image1).performClick();
        Intent pager = OrderSteps.started(detail);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    /** Opens a detail screen whose request fails; its waiting dialog has to close. */
    private static Activity failedDetail(Class<? extends Activity> screen) {
        // Clears earlier toasts so the wait below ends on this screen's own failure toast.
        ShadowToast.reset();
        Activity detail = Robolectric.buildActivity(screen, new Intent().putExtra("put_orderSn", "100001")
                .putExtra("put_orderStatus", "3")).setup().get();
        // Captured right after setup, while the request is outstanding, as the screen's waiting
        // dialog.
        Dialog waiting = ShadowDialog.getLatestDialog();
        TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The screen's class name labels the assertion, so a failure says which screen left its
        // dialog open.
        assertFalse(screen.getSimpleName(), waiting.isShowing());
        return detail;
    }

    @Test
    public void aFailedDetailRequestClosesTheWaitingDialog() {
        TestHost.stop();   // no connection to the server
        Activity unpaid = failedDetail(WaitPayDetail.class);
        // with no detail there is no seller to contact yet
        unpaid.findViewById(R.id.wait_pay_detail_contact_btn).performClick();
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        // The same failure path is checked on the third after-sale detail screen.
        failedDetail(AfterSaleDetailThird.class);
    }

    /** Binds the goods rows of a detail list one after another into the same recycled row view. */
    private static View bindInTurn(Activity detail, int... positions) {
        // Each getView call receives the previous call's view as convertView, so the returned row
        // must show only the last position bound, whatever visibility earlier positions set.
        ListView goods = detail.findViewById(R.id.wait_receipt_detail_listview);
        View row = null;
        for (int p : positions) {
            row = goods.getAdapter().getView(p, row, goods);
        }
        return row;
    }

    @Test
    public void aRecycledGoodsRowShowsOnlyItsOwnPhotos() throws Exception {
        // The three goods carry four, one and no return photos, and four, one and five delivery
        // photos, so each rebind changes how many image slots must show.
        String four = "[\"http://img.example/1.png\",\"http://img.example/2.png\",\"http://img.example/3.png\",\"http://img.example/4.png\"]";
        String one = "[\"http://img.example/1.png\"]";
        String five = "[\"http://img.example/1.png\",\"http://img.example/2.png\",\"http://img.example/3.png\",\"http://img.example/4.png\",\"http://img.example/5.png\"]";
        String detail = "{\"code\":1,\"msg\":\"\",\"data\":{\"order_sn\":\"R300001\",\"goods_list\":["
                + "{\"goods_name\":\"刹车片\",\"return_images\":" + four + ",\"delivery_images\":" + four + "},"
                + "{\"goods_name\":\"机滤\",\"return_images\":" + one + ",\"delivery_images\":" + one + "},"
                + "{\"goods_name\":\"火花塞\",\"return_images\":[],\"delivery_images\":" + five + "}]}}";
        // The test host is stopped, and this test's MockWebServer receives the requests instead.
        TestHost.stop();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Through a proxy the request line holds the absolute URL, so the path is matched
                // with contains; the trailing space limits the match to /order/detail itself, and
                // every other request gets 404.
                return request.getRequestLine().contains("/order/detail ") ? new MockResponse().setBody(detail)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Setting the JVM's HTTP proxy properties routes plain-http requests that use the default
        // proxy selector to the mock server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Intent intent = new Intent().putExtra("put_orderSn", "R300001").putExtra("put_orderStatus", "1");
            AfterSaleDetailFirst returned = Robolectric.buildActivity(AfterSaleDetailFirst.class, intent).setup().get();
            TestHost.idleUntil(() -> text(returned, R.id.order_detail_top_number).endsWith("R300001"));
            // Row 1 rebound over row 0: its single return photo shows slot 1, and slot 2, which
            // row 0's four photos used, must hide.
            View row = bindInTurn(returned, 0, 1);
            assertEquals(View.VISIBLE, row.findViewById(R.id.wait_receipt_detail_image1).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.wait_receipt_detail_image2).getVisibility());
            // Row 2 has no return photos, so its uploaded-photo area must be hidden even though
            // row 0 was bound into the view first.
            assertEquals(View.GONE, bindInTurn(returned, 0, 2).findViewById(R.id.ll_already_up_pic).getVisibility());

            WaitReceiptDetail received = Robolectric.buildActivity(WaitReceiptDetail.class, intent).setup().get();
            TestHost.idleUntil(() -> text(received, R.id.order_detail_top_number).endsWith("R300001"));
            // With delivery photos, row 1's single photo hides the fourth slot after row 0's four,
            // and row 2's five show it again after row 1.
            assertEquals(View.GONE, bindInTurn(received, 0, 1).findViewById(R.id.wait_receipt_detail_image4).getVisibility());
            assertEquals(View.VISIBLE, bindInTurn(received, 1, 2).findViewById(R.id.wait_receipt_detail_image4).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the server does not outlive the test.
            server.shutdown();
        }
    }

    @Test
    public void aReturnDecidedByThePlatformOpensItsDetail() {
        MyOrderActivity orders = open(5);
        // The after-sale order is built by hand with type 2 and status 6, the pair this test
        // expects to open AfterSaleDetailSecond, and with two goods entries that are the same
        // empty model.
        OrderModel decided = new OrderModel();
        decided.setOrder_type("2");
        decided.setOrder_status("6");
        decided.setOrder_sn("R200006");
        decided.setOrder_goods_list(new ArrayList<>(Collections.nCopies(2, new OrderGoodsModel())));
        ExpandableListView list = list(orders, 5);
        // A fresh adapter for tab 5 binds this order's first goods row, with the list only as its
        // parent; clicking that row must start AfterSaleDetailSecond.
        new OrderExpandableListAdapter(orders, new ArrayList<>(Collections.singletonList(decided)), 5)
                .getChildView(0, 0, false, null, list).performClick();
        Intent second = OrderSteps.started(orders);
        assertEquals(AfterSaleDetailSecond.class.getName(), second.getComponent().getClassName());
        AfterSaleDetailSecond detail = Robolectric.buildActivity(AfterSaleDetailSecond.class, second).setup().get();
        TestHost.idleUntil(() -> text(detail, R.id.order_detail_top_number).endsWith("R200006"));
        // The second time line is expected to start with its own label once the detail has loaded.
        assertTrue(text(detail, R.id.order_detail_top_two_time_tv).startsWith("申诉时间："));
    }
}
