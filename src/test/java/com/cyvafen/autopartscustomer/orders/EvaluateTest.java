/*
 * Evaluates goods 9 of order 100006. setUp opens My orders on tab 4, clicks the middle button of
 * that order's first goods row and builds EvaluateCenterActivity from the intent it started. One
 * test submits a star rank with text and reads the comment back from goods/getGoodsComment; the
 * other submits text alone and expects a refusal with the screen left open.
 */
package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.EvaluateCenterActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: evaluating goods 9 of order 100006 from the 待评价 list. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    EvaluateCenterActivity evaluate;

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
        MyOrderActivity orders = open(4);
        // On this list the row's middle button is the one that starts the evaluation screen.
        row(list(orders, 4), "100006", 0).findViewById(R.id.order_item_middle_exit).performClick();
        evaluate = Robolectric.buildActivity(EvaluateCenterActivity.class, OrderSteps.started(orders)).setup().get();
    }

    @Test
    public void starsAndTextAreSubmitted() {
        // The fourth checkbox sets the rank, which the server must record as "4".
        evaluate.findViewById(R.id.evaluate_center_checkbox4).performClick();
        ((EditText) evaluate.findViewById(R.id.evaluate_center_input)).setText("灯泡很亮，装上就能用");
        evaluate.findViewById(R.id.evaluate_center_submit).performClick();
        // The screen finishing marks the submit as done, so the comment lookup runs after the
        // save.
        TestHost.idleUntil(evaluate::isFinishing);
        // The new comment is expected first in comment_list.
        JSONObject comment = OrderSteps.call("goods/getGoodsComment", "goods_id", "9")
                .getJSONObject("data").getJSONArray("comment_list").getJSONObject(0);
        assertEquals("灯泡很亮，装上就能用", comment.getString("comment_content"));
        assertEquals("4", comment.getString("comment_goods_rank"));
    }

    @Test
    public void withoutStarsNothingIsSent() {
        ((EditText) evaluate.findViewById(R.id.evaluate_center_input)).setText("还不错");
        evaluate.findViewById(R.id.evaluate_center_submit).performClick();
        // Without a star rank, the submit ends at this toast and the screen stays open.
        assertEquals("请选择星级评分", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
    }
}
