/*
 * Drives the search tab of TabHomePage and the pickers it opens (BrandSelectActivity,
 * CarModelsActivity and FrameSelectActivity), checking that each search ends on the shop tab with
 * a matching goods list. open builds the host through ShopHost.openTabHost and takes the search
 * fragment's view by tag "1". next passes from one screen to the screen it started, pausing the
 * host so that a later host.resume() plays the return. shopGoods waits for the shop list and reads
 * its goods names. pickCorollaByHand sets up a hand-picked car for the tests that need one and
 * leaves the search tab selected again.
 */
package com.cyvafen.autopartscustomer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.search.BrandSelectActivity;
import com.cyvafen.autopartscustomer.activity.search.CarModelsActivity;
import com.cyvafen.autopartscustomer.activity.search.FrameSelectActivity;
import com.cyvafen.autopartscustomer.model.BrandSecletModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.shop.ShopHost;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The search tab as TabHomePage shows it; each search lands on the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    ActivityController<TabHomePage> host;
    TabHomePage tab;
    /**
     * Root view of the fragment tagged "1"; every search field and button is looked up in it
     * rather than in the activity.
     */
    View search;

    @Before
    public void open() {
        host = ShopHost.openTabHost();
        tab = host.get();
        tab.findViewById(R.id.rb_search).performClick();
        // The lookup happens after the rb_search click, since that click selects the search page
        // that this view is taken from.
        search = tab.getSupportFragmentManager().findFragmentByTag("1").getView();
    }

    /** Opens what the last screen started, with the tab host in the background. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Pausing the host puts it in the background while the started screen runs; the test
        // resumes it later to come back to the tab.
        host.pause();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras reach the new
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The goods names the shop tab lists, once it lists some. */
    List<String> shopGoods() {
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.lv_shop_detail)).getRefreshableView();
        // The first and last adapter positions are not read as goods, so a count above 2 means at
        // least one goods row has arrived.
        TestHost.idleUntil(() -> list.getAdapter().getCount() > 2);
        // The search must also have switched the host to the shop tab, recorded in currPageid.
        assertEquals(R.id.rb_shop, tab.currPageid);
        List<String> names = new ArrayList<>();
        // Reads positions 1 through count-2; for example a count of 4 yields two names, as in the
        // second-hand test.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            names.add(((ShopDetail) list.getAdapter().getItem(i)).getGoods_name());
        }
        return names;
    }

    @Test
    public void partCodeSearchListsTheMatchingGoods() {
        EditText code = (EditText) search.findViewById(R.id.ed_spare_parts);
        code.requestFocus();
        code.setText("06A115561B");
        search.findViewById(R.id.iv_btn_spare_parts).performClick();
        // Exactly one goods row matches the part code.
        assertEquals("[博世机油滤清器]", shopGoods().toString());
    }

    @Test
    public void secondHandShortcutListsSecondHandGoods() {
        search.findViewById(R.id.second_hand_search).performClick();
        assertEquals("[拆车件前刹车盘, 二手左后视镜总成]", shopGoods().toString());
    }

    @Test
    public void brandSearchAndNoBrand() {
        // Starts from a hand-picked car, so clearing the brand later has a car line to drop.
        pickCorollaByHand();
        ImageView brandIcon = (ImageView) search.findViewById(R.id.current_car_icon);
        // The brand icon is set asynchronously; waiting for a drawable makes the later resource
        // check compare against a loaded image.
        TestHost.idleUntil(() -> brandIcon.getDrawable() != null);
        search.findViewById(R.id.base_top_right).performClick();
        BrandSelectActivity brands = next(tab, BrandSelectActivity.class);
        // The adapter is taken once and rechecked after each search, so every wait below sees the
        // same adapter refilled.
        ListAdapter grid = ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView().getAdapter();
        ((EditText) brands.findViewById(R.id.ed_search_brand)).setText("本田");
        brands.findViewById(R.id.iv_btn_search_brand).performClick();
        // A matching search leaves two entries, with the found brand at position 1.
        TestHost.idleUntil(() -> grid.getCount() == 2 && "本田".equals(((BrandSecletModel) grid.getItem(1)).getBrand_name()));
        ((EditText) brands.findViewById(R.id.ed_search_brand)).setText("没有的牌子");
        brands.findViewById(R.id.iv_btn_search_brand).performClick();
        // An unknown brand empties the grid, and the not-found toast is checked once the grid is
        // empty.
        TestHost.idleUntil(() -> grid.getCount() == 0);
        assertEquals("暂无该品牌", ShadowToast.getTextOfLatestToast());
        ((EditText) brands.findViewById(R.id.ed_search_brand)).setText("");
        // Clearing the text alone, with no button press, brings back all nine entries.
        TestHost.idleUntil(() -> grid.getCount() == 9);
        ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView().performItemClick(null, 0, 0);
        // Tapping position 0 finishes the picker without picking any brand.
        assertTrue(brands.isFinishing());
        host.resume();
        // With no brand, the icon comes from the plain current_select_car resource.
        assertEquals("no brand: the plain car icon", R.mipmap.current_select_car, shadowOf(brandIcon.getDrawable()).getCreatedFromResId());
        tab.findViewById(R.id.rb_shop).performClick();
        // The shop then lists nine goods for the start brand, showing the hand-picked car line was
        // dropped.
        assertEquals("the start brand 大众's goods, without the hand-picked car line", 9, shopGoods().size());
    }

    /** A pull up after a brand search asks for more of the same search: no other brand joins the two found. */
    @Test
    public void pullingUpAfterABrandSearchKeepsToIt() {
        // The picker is built alone here, without the tab host.
        BrandSelectActivity brands = Robolectric.buildActivity(BrandSelectActivity.class).setup().get();
        PullToRefreshGridView grid = (PullToRefreshGridView) brands.findViewById(R.id.gridView);
        TestHost.idleUntil(() -> grid.getRefreshableView().getAdapter().getCount() == 9);
        ((EditText) brands.findViewById(R.id.ed_search_brand)).setText("田");
        brands.findViewById(R.id.iv_btn_search_brand).performClick();
        TestHost.idleUntil(() -> grid.getRefreshableView().getAdapter().getCount() == 3);
        // The pull-up callback is called directly; the loading dialog must show while the next
        // page is asked for.
        brands.onPullUpToRefresh(grid);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the dialog closes the grid still holds the three search results, so the extra page
        // kept to the search.
        assertEquals(3, grid.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void brandCarLineAndModelFilterTheShop() {
        search.findViewById(R.id.base_top_right).performClick();
        BrandSelectActivity brands = next(tab, BrandSelectActivity.class);
        ListAdapter grid = ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView().getAdapter();
        TestHost.idleUntil(() -> grid.getCount() == 9);
        ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView().performItemClick(null, 1, 1);
        CarModelsActivity models = next(brands, CarModelsActivity.class);
        ListView lines = (ListView) models.findViewById(R.id.lv_brand);
        ListView styles = (ListView) models.findViewById(R.id.lv_style);
        // The car line list holds one extra entry plus three car lines, and the style list starts
        // with two models.
        TestHost.idleUntil(() -> lines.getAdapter().getCount() == 1 + 3 && styles.getAdapter().getCount() == 2);
        lines.performItemClick(null, 2, 2);
        // Choosing the line at position 2 narrows the style list to one model.
        TestHost.idleUntil(() -> styles.getAdapter().getCount() == 1);
        styles.performItemClick(null, 0, 0);
        // Picking a model finishes both pickers, so resuming the host lands on the shop tab.
        assertTrue(brands.isFinishing() && models.isFinishing());

        host.resume();
        List<String> goods = shopGoods();
        assertTrue(goods.contains("博世机油滤清器"));
        assertFalse(goods.contains("NGK铱金火花塞"));
    }

    /** After a hand pick of another car, so the model goes out without the old car line. */
    @Test
    public void vinLookupShowsTheModelAndBuysForIt() {
        // The hand pick comes first so the VIN result has to replace the old car line in the shop
        // filter.
        pickCorollaByHand();
        EditText vin = (EditText) search.findViewById(R.id.ed_vehicle_search);
        vin.requestFocus();
        vin.setText("LSVAU2180N2123456");
        search.findViewById(R.id.iv_btn_vehicle_search).performClick();
        FrameSelectActivity frame = next(tab, FrameSelectActivity.class);
        // The result layout is hidden until the lookup answers; once it shows, the model name is
        // filled in.
        TestHost.idleUntil(() -> frame.findViewById(R.id.rl_activity_frame).getVisibility() == View.VISIBLE);
        assertEquals("朗逸", ((TextView) frame.findViewById(R.id.tv_car_model)).getText().toString());
        frame.findViewById(R.id.btn_buy_this_car_parts).performClick();
        // Buying for this car finishes the frame screen and returns to the host.
        assertTrue(frame.isFinishing());
        host.resume();
        List<String> goods = shopGoods();
        assertTrue(goods.contains("博世机油滤清器"));
        assertFalse("fits another 大众 model only", goods.contains("拆车件前刹车盘"));
        assertFalse(goods.contains("丰田原厂前刹车片"));
        // Eight goods fit the looked-up model; the two exclusions above show the filter keeps to
        // that model and drops the earlier hand-picked car.
        assertEquals("the goods that fit 朗逸 model 1102", 8, goods.size());
    }

    @Test
    public void unknownVinShowsNothingFound() {
        // Built directly with a "vin" extra, so no search tab is involved.
        FrameSelectActivity frame = Robolectric.buildActivity(FrameSelectActivity.class,
                new Intent().putExtra("vin", "LSVAA4182E2999999")).setup().get();
        TestHost.idleUntil(() -> frame.findViewById(R.id.nothing_search_frame).getVisibility() == View.VISIBLE);
        // When nothing is found the result layout stays hidden while the empty view shows.
        assertEquals(View.GONE, frame.findViewById(R.id.rl_activity_frame).getVisibility());
        assertEquals("未查到该车架号对应的车型", ShadowToast.getTextOfLatestToast());
    }

    /** 丰田 › 卡罗拉 (its first car line) › 2021款 1.5L CVT 精英版, picked by hand; the shop tab lists its goods. */
    void pickCorollaByHand() {
        // Each step passes through next, so the host is paused until host.resume() below.
        search.findViewById(R.id.base_top_right).performClick();
        BrandSelectActivity brands = next(tab, BrandSelectActivity.class);
        GridView grid = ((PullToRefreshGridView) brands.findViewById(R.id.gridView)).getRefreshableView();
        TestHost.idleUntil(() -> grid.getAdapter().getCount() == 9);
        // Position 2 of the nine-entry grid is checked by name before it is tapped.
        assertEquals("丰田", ((BrandSecletModel) grid.getAdapter().getItem(2)).getBrand_name());
        grid.performItemClick(null, 2, 2);
        CarModelsActivity models = next(brands, CarModelsActivity.class);
        ListView styles = (ListView) models.findViewById(R.id.lv_style);
        TestHost.idleUntil(() -> styles.getAdapter().getCount() == 2);
        // A model is picked straight from the style list without choosing a car line first.
        styles.performItemClick(null, 1, 1);
        host.resume();
        assertTrue(shopGoods().contains("丰田原厂前刹车片"));
        // Returns to the search tab so the caller's `search` view is the one on show.
        tab.findViewById(R.id.rb_search).performClick();
    }
}
