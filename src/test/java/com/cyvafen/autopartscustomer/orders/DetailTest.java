package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailSecond;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.WaitReceiptDetail;
import com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: the detail screens the list rows open. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waitReceiptDetailShowsTheDeliveryAndItsProof() {
        MyOrderActivity orders = open(3);
        row(list(orders, 3), "100004", 0).performClick();
        WaitReceiptDetail detail = Robolectric.buildActivity(WaitReceiptDetail.class, OrderSteps.started(orders)).setup().get();
        TestHost.idleUntil(() -> text(detail, R.id.order_detail_top_number).endsWith("100004"));
        assertEquals("快递公司：顺丰速运", text(detail, R.id.order_detail_top_express_tv));
        assertEquals("快递单号：SF1234567890", text(detail, R.id.order_detail_top_express_number_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_top_compelte_time_tv).getVisibility());
        ListView goods = detail.findViewById(R.id.wait_receipt_detail_listview);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.wait_receipt_detail_image1).performClick();
        Intent pager = OrderSteps.started(detail);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("image_index", -1));
    }

    @Test
    public void aReturnDecidedByThePlatformOpensItsDetail() {
        MyOrderActivity orders = open(5);
        OrderModel decided = new OrderModel();
        decided.setOrder_type("2");
        decided.setOrder_status("6");
        decided.setOrder_sn("R200006");
        decided.setOrder_goods_list(new ArrayList<>(Collections.nCopies(2, new OrderGoodsModel())));
        ExpandableListView list = list(orders, 5);
        new OrderExpandableListAdapter(orders, new ArrayList<>(Collections.singletonList(decided)), 5)
                .getChildView(0, 0, false, null, list).performClick();
        Intent second = OrderSteps.started(orders);
        assertEquals(AfterSaleDetailSecond.class.getName(), second.getComponent().getClassName());
        AfterSaleDetailSecond detail = Robolectric.buildActivity(AfterSaleDetailSecond.class, second).setup().get();
        TestHost.idleUntil(() -> text(detail, R.id.order_detail_top_number).endsWith("R200006"));
        assertTrue(text(detail, R.id.order_detail_top_two_time_tv).startsWith("申诉时间："));
    }
}
