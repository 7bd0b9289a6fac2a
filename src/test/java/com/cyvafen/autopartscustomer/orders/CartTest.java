/*
 * Drives the cart screen for the signed-in test host. setUp builds ShopCarActivity2 and waits for
 * its three goods groups. row() rebinds one goods' child view from the adapter, so each click acts
 * on current data. The tests click quantity, selection, select-all and the top-right layout that
 * toggles edit mode, then read the bottom total text. Where a change must persist, they poll the
 * server's cart/cartList until the saved state appears, which happens after edit mode is left
 * again.
 */
package com.cyvafen.autopartscustomer.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ShopCarActivity2;
import com.cyvafen.autopartscustomer.model.ShopCarGoodsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the cart. Seed cart of 10001: goods 1 ×2 selected (35.00), goods 3 ×1 (88.00), goods 12 ×1 (120.00). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * Set in setUp before each test: the activity, its expandable goods list, and the bottom total
     * text the assertions read.
     */
    ShopCarActivity2 cart;
    ExpandableListView list;
    TextView total;

    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
        cart = Robolectric.buildActivity(ShopCarActivity2.class).setup().get();
        list = cart.findViewById(R.id.shop_car2_expandable);
        total = cart.findViewById(R.id.shop_car2_bottom_totalPrice);
        // The cart loads asynchronously, so each test starts only once all three groups are bound.
        TestHost.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 3);
    }

    /** The bound row of one goods of the cart. */
    private View row(String goodsId) {
        // Scans every group and child for the matching cart goods id and binds a fresh view with
        // no convertView, so each call reflects the adapter's current model. A goods id that is
        // not in the cart fails the test with an AssertionError.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (goodsId.equals(((ShopCarGoodsModel) adapter.getChild(g, c)).getCart_goods_id())) {
                    return adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        throw new AssertionError("goods " + goodsId + " not in the cart");
    }

    @Test
    public void quantityAndSelectionChangeTheTotalAndAreSaved() {
        // Only goods 1 starts selected: 2 × 35.00 = 70.0.
        assertEquals("合计：¥70.0", total.getText().toString());
        // One click takes goods 1 to 3 units, so 3 × 35.00 = 105.0.
        row("1").findViewById(R.id.shop_car2_item_child_reduce).performClick();   // + 1
        assertEquals("合计：¥105.0", total.getText().toString());
        // Selecting goods 3 adds its 88.00: 105.0 + 88.0 = 193.0.
        row("3").findViewById(R.id.shop_car2_item_child_select).performClick();
        assertEquals("合计：¥193.0", total.getText().toString());
        row("3").findViewById(R.id.shop_car2_item_child_add).performClick();      // − stops at 1
        assertEquals("合计：¥193.0", total.getText().toString());

        cart.findViewById(R.id.activity_top_right_layout).performClick();          // edit
        cart.findViewById(R.id.activity_top_right_layout).performClick();          // done: saved
        // Polls until the server has exactly two goods selected (1 and 3) and goods 1 stored with
        // 3 units; cart_num for goods 1 is summed across all groups.
        TestHost.idleUntil(() -> {
            JSONArray groups = OrderSteps.call("cart/cartList").getJSONArray("data");
            int selected = 0, count = 0;
            for (Object g : groups) {
                for (Object o : ((JSONObject) g).getJSONArray("goods_list")) {
                    JSONObject goods = (JSONObject) o;
                    selected += goods.getBooleanValue("cart_selected") ? 1 : 0;
                    count += "1".equals(goods.getString("cart_goods_id")) ? goods.getIntValue("cart_num") : 0;
                }
            }
            return selected == 2 && count == 3;
        });
    }

    @Test
    public void checkoutWithNothingSelectedIsRefused() {
        // Toggling select-all twice leaves every goods unselected, including goods 1, which the
        // seed had selected.
        cart.findViewById(R.id.shop_car2_bottom_all).performClick();   // all on
        cart.findViewById(R.id.shop_car2_bottom_all).performClick();   // all off
        assertEquals("合计：¥0.0", total.getText().toString());
        // Checkout with nothing selected must show the toast and start no activity.
        cart.findViewById(R.id.shop_car2_bottom_calculate).performClick();
        assertEquals("您还未选中任何商品！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        cart.findViewById(R.id.activity_top_right_layout).performClick();   // edit: move none to favourites
        // Cleared so the next assertion sees only the toast from the move-to-favourites click, not
        // the one left over from checkout.
        ShadowToast.reset();
        cart.findViewById(R.id.shop_car2_bottom_move_favorite).performClick();
        assertEquals("您还未选中任何商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeDeletesTheSelectedGoods() {
        // In edit mode, delete removes the one selected goods (goods 1), and its group leaves the
        // adapter at once, before anything is saved.
        cart.findViewById(R.id.activity_top_right_layout).performClick();
        cart.findViewById(R.id.shop_car2_bottom_delete).performClick();
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Leaving edit mode saves; two groups remaining in cart/cartList confirms that the delete
        // reached the server.
        cart.findViewById(R.id.activity_top_right_layout).performClick();
        TestHost.idleUntil(() -> OrderSteps.call("cart/cartList").getJSONArray("data").size() == 2);
    }

    @Test
    public void editModeMovesTheSelectedToFavourites() {
        cart.findViewById(R.id.activity_top_right_layout).performClick();
        cart.findViewById(R.id.shop_car2_bottom_move_favorite).performClick();
        // The move is asynchronous; the first toast after the click marks its reply.
        TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A keyword search on goods/goodsList is then expected to return goods 1 first.
        assertEquals("1", OrderSteps.call("goods/goodsList", "keywords", "机油滤清器")
                .getJSONArray("data").getJSONObject(0).getString("goods_id"));
    }
}
