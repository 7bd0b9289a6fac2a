/*
 * Opens BusinessShopActivity for seller "1" and checks its RecyclerView of goods, which holds a
 * head item followed by the goods. open starts the host, builds the activity and waits until six
 * items are in. One test searches the goods, taps a cell and the head picture and checks the
 * intents they start. The other stops the host so that a next-page request fails, then checks that
 * a later scroll to the end asks for the page again.
 */
package com.cyvafen.autopartscustomer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** BusinessShopActivity of seller 1: its goods, a search in them, a goods cell and the head picture. */
@RunWith(RobolectricTestRunner.class)
public class BusinessShopActivityTest {
    BusinessShopActivity activity;
    RecyclerView goods;

    @Before
    public void open() {
        // Started before the activity is built, since setup() already sends the first request that
        // the wait below depends on.
        TestHost.start();
        activity = Robolectric.buildActivity(BusinessShopActivity.class, new Intent().putExtra("seller_id", "1")).setup().get();
        goods = (RecyclerView) activity.findViewById(R.id.business_shop_recyclerView);
        // the head and the shop's five goods
        TestHost.idleUntil(() -> goods.getAdapter().getItemCount() == 6);
    }

    @Test
    public void listsAndSearchesTheShopsGoods() {
        TextView name = (TextView) activity.findViewById(R.id.company_name);
        assertEquals("东莞汽配城旗舰店", name.getText().toString());

        ((EditText) activity.findViewById(R.id.ed_business_search)).setText("雨刮");
        activity.findViewById(R.id.iv_ed_search).performClick();
        TestHost.idleUntil(() -> goods.getAdapter().getItemCount() == 2);
        // Robolectric does not lay views out by itself; measuring and laying out creates the view
        // holders that findViewHolderForAdapterPosition needs, and 2000 pixels is tall enough for
        // both items.
        goods.measure(0, 0);
        goods.layout(0, 0, 480, 2000);
        // Position 0 is the head, so position 1 is the one goods row the search left.
        RecyclerView.ViewHolder cell = goods.findViewHolderForAdapterPosition(1);
        assertEquals("博世无骨雨刮片", ((TextView) cell.itemView.findViewById(R.id.tv_name)).getText().toString());
        cell.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id is passed as the string "10", not as a number.
        assertEquals("10", detail.getStringExtra("goods_id"));

        activity.findViewById(R.id.pic_business_head).performClick();
        Intent head = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), head.getComponent().getClassName());
        // The head picture opens the image pager with a single URL at index 0.
        assertEquals(Collections.singletonList("http://img.autoparts.example/img/shop1.png"), head.getSerializableExtra("image_urls"));
        assertEquals(0, head.getIntExtra("image_index", -1));
    }

    /** A next page that fails (the server is gone a moment) is asked for again at the next scroll to the end. */
    @Test
    public void aFailedPageIsAskedForAgain() {
        goods.measure(0, 0);
        // A 300-pixel height is short enough that scrolling can reach the end of the list and ask
        // for the next page.
        goods.layout(0, 0, 480, 300);
        // The first page's loading dialog has to close first, otherwise the next check could see
        // that dialog.
        TestHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the host stopped, the next-page request fails.
        TestHost.stop();
        goods.scrollBy(0, 5000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the restart, scrolling back and down again must send a new request, shown by the
        // dialog opening again.
        TestHost.start();
        goods.scrollBy(0, -5000);
        goods.scrollBy(0, 5000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
