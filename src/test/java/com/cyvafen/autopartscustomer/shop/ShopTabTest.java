/*
 * Drives the shop tab inside TabHomePage: setup opens a fresh tab host through ShopHost, clicks
 * the shop button, finds the fragment tagged "2" and waits for goods. rows() reads the goods
 * between the pull-to-refresh header and footer, after() runs a click and waits for those rows to
 * change, popup() searches the latest popup window, and started() takes the next launched intent
 * and checks where it goes. The tests cover keyword search, price sorting, classification,
 * category and city filters, row taps, brand choice with paging, and failures that fall back to
 * recommendations.
 */
package com.cyvafen.autopartscustomer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.ShopCarActivity2;
import com.cyvafen.autopartscustomer.activity.search.BrandSelectActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.activity.shop.FragmentShop;
import com.cyvafen.autopartscustomer.activity.shop.GuideDownLoadActivity;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The shop tab as TabHomePage shows it, for the initial brand 大众. */
@RunWith(RobolectricTestRunner.class)
public class ShopTabTest {
    /**
     * Kept as a controller so pickNoBrand can pause and resume the tab around the brand screen.
     */
    ActivityController<TabHomePage> host;
    TabHomePage tab;
    View shop;
    ListView list;

    @Before
    public void open() {
        host = ShopHost.openTabHost();
        tab = host.get();
        // The click makes the tab host show the shop fragment, which is then found by its tag.
        tab.findViewById(R.id.rb_shop).performClick();
        shop = tab.getSupportFragmentManager().findFragmentByTag("2").getView();
        // The pull-to-refresh widget wraps a plain ListView whose adapter adds a header row and a
        // footer row, so a count above 2 means at least one goods row.
        list = ((PullToRefreshListView) shop.findViewById(R.id.lv_shop_detail)).getRefreshableView();
        TestHost.idleUntil(() -> list.getAdapter().getCount() > 2);
    }

    /** Clicks and waits for the list to change; returns its "name price" rows. */
    List<String> after(Runnable click) {
        List<String> before = rows();
        click.run();
        // Waiting on the count alone would pass on the old list, so the rows are also compared
        // with the snapshot; a click that leaves the rows unchanged never ends this wait.
        TestHost.idleUntil(() -> list.getAdapter().getCount() > 2 && !rows().equals(before));
        return rows();
    }

    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Position 0 and the last position hold the header and the footer, so only 1 to count-2
        // are goods; a count of 12 gives ten rows.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            ShopDetail goods = (ShopDetail) list.getAdapter().getItem(i);
            rows.add(goods.getGoods_name() + " " + goods.getGoods_shop_price());
        }
        return rows;
    }

    View popup(int id) {
        // Returns null instead of throwing while no popup has been shown, so it can be polled
        // inside idleUntil.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView().findViewById(id);
    }

    @Test
    public void keywordConditionBarAndSortChangeTheList() {
        ((EditText) shop.findViewById(R.id.ed_title_search)).setText("火花塞");
        assertEquals("[NGK铱金火花塞 88.00]", after(() -> shop.findViewById(R.id.iv_ed_search_shop).performClick()).toString());
        ((EditText) shop.findViewById(R.id.ed_title_search)).setText("");
        // Clearing the box reloads the list without a click, and more than one row marks that
        // reload.
        TestHost.idleUntil(() -> rows().size() > 1);

        // Price taps toggle the order: this first tap puts the cheapest goods first, and the next
        // tap below reverses the second-hand list to 260.00 before 150.00.
        assertEquals("博世机油滤清器 35.00", after(() -> shop.findViewById(R.id.price_layout).performClick()).get(0));
        shop.findViewById(R.id.ll_parts_classify).performClick();
        // The mask shows while the classification popup is open, and picking an entry hides it
        // again.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.maskView).getVisibility());
        assertEquals("[拆车件前刹车盘 150.00, 二手左后视镜总成 260.00]", after(() -> popup(R.id.tv_second_hand).performClick()).toString());
        assertEquals(View.GONE, shop.findViewById(R.id.maskView).getVisibility());
        assertEquals("二手件", ((TextView) shop.findViewById(R.id.tv_parts_classify)).getText().toString());
        assertEquals("[二手左后视镜总成 260.00, 拆车件前刹车盘 150.00]", after(() -> shop.findViewById(R.id.price_layout).performClick()).toString());

        shop.findViewById(R.id.ll_parts_classify).performClick();
        List<String> recommended = after(() -> popup(R.id.tv_four_s_part).performClick());
        // The initial brand has no 4S parts, so the recommendation label shows and the list holds
        // recommended goods.
        assertEquals("no 4S parts for 大众: recommendations", View.VISIBLE, shop.findViewById(R.id.tv_recommend).getVisibility());
        assertTrue(recommended.contains("博世机油滤清器 35.00"));
    }

    @Test
    public void partsCategoryAndShipFromCityFilterTheList() {
        shop.findViewById(R.id.ll_parts_select).performClick();
        // The category popup fills in asynchronously, so this polls until its group list exists.
        TestHost.idleUntil(() -> popup(R.id.groupList) != null);
        ListView groups = (ListView) popup(R.id.groupList);
        // One unrestricted row plus four categories.
        assertEquals(1 + 4, groups.getAdapter().getCount());
        // A one-element array lets the anonymous observer count, since captured locals must be
        // effectively final.
        int[] redraws = {0};
        groups.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        View content = groups.getRootView();
        // Measuring and laying out at 480x800 makes both lists create child rows; a getView that
        // notified the adapter would show up in the count.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        assertEquals("drawing the rows asks for no redraw", 0, redraws[0]);
        ListView details = (ListView) popup(R.id.detailList);
        // Child rows exist only after layout, and checking each parent shows that each list got
        // its own first row.
        assertTrue("each list has its own 不限 row", groups.getChildAt(0).getParent() == groups && details.getChildAt(0).getParent() == details);
        // Position 2 is the second category, because position 0 is the unrestricted row.
        groups.performItemClick(null, 2, 2);
        // The detail list is looked up again after the group tap rather than reusing the one read
        // before it.
        ListView second = (ListView) popup(R.id.detailList);
        TextView brakePads = (TextView) second.getAdapter().getView(1, null, second).findViewById(R.id.item_content);
        assertEquals("刹车片", brakePads.getText().toString());
        assertEquals("[布雷博前刹车片 380.00]", after(() -> second.performItemClick(null, 1, 1)).toString());
        assertEquals("刹车片", ((TextView) shop.findViewById(R.id.tv_parts_select)).getText().toString());

        shop.findViewById(R.id.ll_send_city).performClick();
        ListView cities = (ListView) popup(R.id.lv_city);
        int dongguan = 0;
        // A linear search for the city; a name missing from the adapter would run past its end and
        // throw.
        while (!"东莞市".equals(cities.getAdapter().getItem(dongguan))) {
            dongguan++;
        }
        // The effectively final copy is what the lambda can capture.
        int pick = dongguan;
        assertTrue(after(() -> cities.performItemClick(null, pick, pick)).size() > 1);
        assertEquals("东莞市", ((TextView) shop.findViewById(R.id.tv_send_city)).getText().toString());
    }

    Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // launches in order, and no launch at all fails with a NullPointerException.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void rowsOpenTheDetailTheChatAndTheCartAfterALaterSignIn() {
        // List position 1 is the first goods row, just after the header.
        ShopDetail first = (ShopDetail) list.getAdapter().getItem(1);
        list.performItemClick(null, 1, 1);
        assertEquals(first.getGoods_id(), started(DetailActivity.class).getStringExtra("goods_id"));

        // Signing in after the tab opened shows that the row actions check the sign-in when they
        // are tapped.
        TestHost.signIn();
        // Wrapped position 0 is list position 1, so this builds a fresh row whose buttons act on
        // the first goods.
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_talk).performClick();
        assertEquals(first.getHx_user_name(),
                ((ShopDetail) started(ChatActivity.class).getSerializableExtra("put_shopDetailModel")).getHx_user_name());
        row.findViewById(R.id.rl_shop_car).performClick();
        // The first cart tap on a row is expected to start the chat screen.
        started(ChatActivity.class);
        row.findViewById(R.id.rl_shop_car).performClick();
        // The second cart tap starts the cart screen only after an asynchronous step, so the test
        // waits until a launch is queued.
        TestHost.idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        started(ShopCarActivity2.class);

        shop.findViewById(R.id.btn_second_hand).performClick();
        // The guide is built from the launched intent so it receives its extras.
        GuideDownLoadActivity guide = Robolectric.buildActivity(GuideDownLoadActivity.class, started(GuideDownLoadActivity.class)).setup().get();
        guide.findViewById(R.id.btn_download_now).performClick();
        assertTrue(shadowOf(guide).getNextStartedActivity().getStringExtra("ad_link").startsWith("http://app.qq.com/"));
    }

    /** Picks "no brand" in the brand grid; the shop tab then lists the first page of all goods. */
    void pickNoBrand() {
        shop.findViewById(R.id.base_top_right).performClick();
        // Pausing the tab makes the later resume run as it would on return from the brand screen.
        host.pause();
        BrandSelectActivity brands = Robolectric.buildActivity(BrandSelectActivity.class, started(BrandSelectActivity.class)).setup().get();
        GridView grid = ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView();
        // The brand grid loads nine entries, and position 0 is the no-brand entry.
        TestHost.idleUntil(() -> grid.getAdapter().getCount() == 9);
        grid.performItemClick(null, 0, 0);
        host.resume();
        // Ten rows are the first page of all goods.
        TestHost.idleUntil(() -> rows().size() == 10);
    }

    /** What the pull-to-refresh list calls when a pull up is released. */
    void pullUp() {
        ((FragmentShop) tab.getSupportFragmentManager().findFragmentByTag("2")).onPullUpToRefresh(null);
    }

    @Test
    public void noBrandListsAllGoodsPagedByPullingUp() {
        pickNoBrand();
        pullUp();
        // Twelve rows mean the second page added two.
        TestHost.idleUntil(() -> rows().size() == 12);
        assertTrue(rows().contains("丰田原厂前刹车片 420.00"));
    }

    /** A pull up whose page fails (the server is gone a moment) falls back to the recommendations from their first page. */
    @Test
    public void aFailedPullUpRecommendsFromTheFirstPage() throws InterruptedException {
        pickNoBrand();
        // With the server stopped, the next page request fails.
        TestHost.stop();
        pullUp();
        // The main looper reads as idle until the failure is posted to it, so the loop sleeps
        // until the failure arrives, and only then restarts the server for the recommendation
        // request.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        TestHost.start();
        TestHost.idleUntil(() -> shop.findViewById(R.id.tv_recommend).getVisibility() == View.VISIBLE);
        // The fallback lists four recommendations.
        assertEquals(4, rows().size());
    }

    /** "0" is in all twelve goods; after paging through them, emptying the box lists the first page again. */
    @Test
    public void emptyingTheBoxAfterPagingASearchListsTheFirstPage() {
        pickNoBrand();
        EditText box = (EditText) shop.findViewById(R.id.ed_title_search);
        box.setText("0");
        shop.findViewById(R.id.iv_ed_search_shop).performClick();
        TestHost.idleUntil(() -> rows().size() == 10);
        pullUp();
        TestHost.idleUntil(() -> rows().size() == 12);
        box.setText("");
        TestHost.idleUntil(() -> rows().size() > 0);
        // Ten rather than twelve shows the empty box resets paging to the first page.
        assertEquals(10, rows().size());
    }

    /** An add to cart that fails (the sign-in has run out) while recommendations are shown leaves them shown. */
    @Test
    public void aFailedAddToCartKeepsTheRecommendations() {
        shop.findViewById(R.id.ll_parts_classify).performClick();
        List<String> recommended = after(() -> popup(R.id.tv_four_s_part).performClick());
        UserModel user = TestHost.signIn();
        // Per the method's doc, this token makes the server refuse the add to cart as a lapsed
        // sign-in.
        user.setUser_token("0000");
        ConfigUtil.getInstate().setUserModel(user, true);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_shop_car).performClick();
        // As in the row test, the first cart tap opens chat, so only the second tap sends the
        // request.
        started(ChatActivity.class);
        int[] redraws = {0};
        // Registered after the first tap, so only the refused request's notification is counted.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        row.findViewById(R.id.rl_shop_car).performClick();
        TestHost.idleUntil(() -> redraws[0] > 0);
        // The recommendations must survive the refusal, and the no-results view must stay hidden.
        assertEquals(recommended, rows());
        assertEquals(View.GONE, shop.findViewById(R.id.nothing_search).getVisibility());
    }
}
