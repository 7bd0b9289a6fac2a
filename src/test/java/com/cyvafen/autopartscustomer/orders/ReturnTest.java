/*
 * Drives the return screens from rows bound through OrderSteps. Each step is confirmed against the
 * server's record of the return order or against the latest toast, with TestHost.idleUntil polling
 * until the app's request has landed. The apply test walks the whole form, including a real JPEG
 * fed back as the picked photo. It then finds the new return through the order list request.
 */
package com.cyvafen.autopartscustomer.orders;

import static com.cyvafen.autopartscustomer.orders.OrderSteps.list;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.open;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.order;
import static com.cyvafen.autopartscustomer.orders.OrderSteps.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ExitGoodsApplyActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: returns — apply with a photo, cancel, courier number, appeal and revoke. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnTest {
    /**
     * Signing in before each test lets every tab load the user's orders.
     */
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    /**
     * The popup is read through the application's shadow, because the app opens popups without
     * handing them to the test.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void applyForReturnWithPhoto() throws Exception {
        MyOrderActivity orders = open(3);
        // 100004: goods 2 ×1, goods 6 ×2; the second goods row offers 申请退货
        row(list(orders, 3), "100004", 1).findViewById(R.id.order_item_middle_exit).performClick();
        // Child 1 rather than -1 binds a goods line instead of the summary row. Robolectric
        // records the intent that line starts without launching it, so the apply screen is built
        // here from that same intent to receive its extras.
        ExitGoodsApplyActivity apply = Robolectric.buildActivity(ExitGoodsApplyActivity.class,
                OrderSteps.started(orders)).setup().get();
        apply.findViewById(R.id.exit_goods_apply_add).performClick();
        apply.findViewById(R.id.exit_goods_splash_layout).performClick();
        // The reasons are listed in a popup, so the second one is clicked through the popup's
        // content view.
        latestPopup().getContentView().findViewById(R.id.splash_exit_goods_reason2).performClick();
        ((EditText) apply.findViewById(R.id.exit_goods_appy_input)).setText("刹车盘有裂纹");

        apply.findViewById(R.id.exit_goods_apply_addimage).performClick();
        // The local-photo button of the picker dialog starts a request for a result, which is
        // answered below with the file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.person_photo_local_btn).performClick();
        // Compressing into a real JPEG file relies on the native graphics mode set on the class.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The reply is matched to the intent the activity started for a result, so it reaches that
        // pending request.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        apply.findViewById(R.id.exit_goods_apply_submit).performClick();
        TestHost.idleUntil(apply::isFinishing);
        // Type 5 asks for return orders, and the first entry of page one is taken to be the return
        // just created.
        JSONArray returns = OrderSteps.call("order/getOrderList", "type", "5", "page", "1", "page_size", "10")
                .getJSONArray("data");
        JSONObject newest = returns.getJSONObject(0);
        JSONObject goods = order(newest.getString("order_sn")).getJSONArray("goods_list").getJSONObject(0);
        assertEquals("6", goods.getString("goods_id"));
        assertEquals("1", goods.getString("goods_num"));
        assertEquals(1, goods.getJSONArray("return_images").size());
    }

    @Test
    public void cancelReturn() {
        ExpandableListView afterSale = list(open(5), 5);
        // The cancel acts without a confirmation dialog; the server status and then the toast are
        // awaited.
        row(afterSale, "R200001", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        TestHost.idleUntil(() -> "4".equals(order("R200001").getString("order_status")));
        TestHost.idleUntil(() -> "订单已取消,请到购物订单确认收货".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondCancelOfTheSameReturnShowsTheServersAnswer() {
        // The same bound view is kept and clicked twice, so the second click repeats the cancel
        // for the same return.
        View cancel = row(list(open(5), 5), "R200001", -1).findViewById(R.id.order_item_bottom_btn2);
        cancel.performClick();
        TestHost.idleUntil(() -> "订单已取消,请到购物订单确认收货".equals(ShadowToast.getTextOfLatestToast()));
        cancel.performClick();
        // The server refuses the second cancel, and its message is expected in the toast.
        TestHost.idleUntil(() -> "订单状态已改变，请刷新后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enterCourierNumber() {
        ExpandableListView afterSale = list(open(5), 5);
        row(afterSale, "R200002", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        // The courier form opens in a popup, and both its company and number fields are filled
        // before confirming.
        PopupWindow popup = latestPopup();
        ((EditText) popup.getContentView().findViewById(R.id.ed_input_logistics_company_name)).setText("顺丰速运");
        ((EditText) popup.getContentView().findViewById(R.id.ed_input_obb_number)).setText("SF9876543210");
        popup.getContentView().findViewById(R.id.btn_make_sure).performClick();
        // The wait ends when the popup closes, and only then is the server's delivery_sn read.
        TestHost.idleUntil(() -> !popup.isShowing());
        assertEquals("SF9876543210", order("R200002").getString("delivery_sn"));
    }

    @Test
    public void appealAndRevokeAppeal() {
        ExpandableListView afterSale = list(open(5), 5);
        // The same second button offers a different action on each of these two returns.
        row(afterSale, "R200005", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        TestHost.idleUntil(() -> "5".equals(order("R200005").getString("order_status")));
        row(afterSale, "R200006", -1).findViewById(R.id.order_item_bottom_btn2).performClick();
        TestHost.idleUntil(() -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is awaited first, so the status is read after the app has handled the reply.
        assertEquals("4", order("R200006").getString("order_status"));
    }
}
