package com.cyvafen.autopartscustomer.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.homepage.CitySelecterActivity;
import com.cyvafen.autopartscustomer.activity.homepage.MoreActivity;
import com.cyvafen.autopartscustomer.activity.homepage.WebFragment;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.model.AdvertisModel;
import com.cyvafen.autopartscustomer.model.LocationModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.LocationUtil;
import com.cyvafen.autopartscustomer.shop.ShopHost;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab as TabHomePage shows it: banners, categories, local services, the city picker and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    ActivityController<TabHomePage> host;
    TabHomePage tab;
    ListView services;

    @Before
    public void open() {
        host = ShopHost.openTabHost();
        tab = host.get();
        services = ((PullToRefreshListView) tab.findViewById(R.id.servicesListView)).getRefreshableView();
        // the list also holds the pull-to-refresh library's header and footer frames and the page header
        TestHost.idleUntil(() -> services.getAdapter().getCount() == 3 + 4);
    }

    String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    Intent started(Class<? extends Activity> type) {
        // Each call takes the next started intent off Robolectric's queue, so calls must follow
        // the clicks in order.
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bannersCategoriesAndServicesOpenTheirTargets() {
        // Category labels arrive asynchronously, so the test waits for the first before reading
        // the others.
        TestHost.idleUntil(() -> "发动机系统".equals(text(R.id.tv_tyre)));
        assertEquals("制动系统", text(R.id.tv_engine_oil));
        assertEquals("电气系统", text(R.id.tv_battery));
        // The banner view's first child is its pager, whose pages are added only once the banner
        // data arrives.
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.banner_gallery)).getChildAt(0);
        TestHost.idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        WebFragment web = Robolectric.buildActivity(WebFragment.class, started(WebFragment.class)).setup().get();
        assertEquals("http://web.autoparts.example/page/ad1.html", shadowOf((WebView) web.findViewById(R.id.fg_webview)).getLastLoadedUrl());
        // Position 2 is the first service row, after the list's header frame and the page header;
        // it opens seller 1's shop.
        services.performItemClick(null, 2, 2);
        assertEquals("1", started(BusinessShopActivity.class).getStringExtra("seller_id"));

        // Tapping a category switches to the shop tab with that category selected.
        tab.findViewById(R.id.iv_btn_engine_oil).performClick();
        TestHost.idleUntil(() -> "制动系统".equals(text(R.id.tv_parts_select)));
        assertEquals(R.id.rb_shop, tab.currPageid);
    }

    @Test
    public void aCategoryPickedInMoreFiltersTheShopTab() {
        tab.findViewById(R.id.iv_btn_more).performClick();
        // The tab is paused while MoreActivity covers it, as on a device, and the pick shows on
        // the shop tab only after it resumes.
        host.pause();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, started(MoreActivity.class)).setup().get();
        ListView categories = (ListView) more.findViewById(R.id.lv_more);
        TestHost.idleUntil(() -> categories.getAdapter().getCount() == 4);
        // Position 3 of the four categories is 车身附件, which the shop tab then shows.
        categories.performItemClick(null, 3, 3);
        assertTrue(more.isFinishing());
        host.resume();
        TestHost.idleUntil(() -> "车身附件".equals(text(R.id.tv_parts_select)));
        assertEquals(R.id.rb_shop, tab.currPageid);
    }

    @Test
    public void pickedCityReloadsTheServicesAndSharingAnswers() {
        assertEquals("东莞市", text(R.id.base_text_left));
        tab.findViewById(R.id.base_leftLayout).performClick();
        Intent pick = started(CitySelecterActivity.class);
        CitySelecterActivity picker = Robolectric.buildActivity(CitySelecterActivity.class, pick).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.lv_city);
        TestHost.idleUntil(() -> cities.getAdapter() != null);
        int shenzhen = 0;
        // Finds 深圳市 by scanning the adapter, so the test does not hang on its position in the
        // list.
        while (!"深圳市".equals(cities.getAdapter().getItem(shenzhen))) {
            shenzhen++;
        }
        cities.performItemClick(null, shenzhen, shenzhen);
        // The picker's result is handed to the tab by hand, as Robolectric does not route results
        // between activities built separately.
        shadowOf(tab).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("深圳市", text(R.id.base_text_left));
        // The new city reloads the list to three frame rows plus two services.
        TestHost.idleUntil(() -> services.getAdapter().getCount() == 3 + 2);

        tab.findViewById(R.id.base_top_right).performClick();
        // The popup's share option is clicked, and success is read from the toast it leaves.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_qq).performClick();
        TestHost.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next start, with the area tree the first one cached: the home tab shows 东莞 and its local services. */
    void assertTheNextStartShowsDongguan() {
        // Waits until the first start has cached the area tree, so the next start can read it.
        TestHost.idleUntil(() -> ConfigUtil.getInstate().getInitAreasTreeModel() != null);
        host.pause().stop().destroy();
        assertAStartShowsDongguan();
    }

    void assertAStartShowsDongguan() {
        host = Robolectric.buildActivity(TabHomePage.class).setup();
        tab = host.get();
        ListView next = ((PullToRefreshListView) tab.findViewById(R.id.servicesListView)).getRefreshableView();
        // Both the count and the four image names must match, since a list from another area could
        // have the same size.
        TestHost.idleUntil(() -> next.getAdapter().getCount() == 3 + 4 && "[service1.png, service2.png, service3.png, service5.png]".equals(shown(next)));
        assertEquals("东莞市", text(R.id.base_text_left));
    }

    static String shown(ListView services) {
        List<String> shown = new ArrayList<>();
        // Items 2 to 5 are the four services; positions 0 and 1 are the header frame and the page
        // header.
        for (int i = 2; i < 2 + 4; i++) {
            String image = ((AdvertisModel) services.getAdapter().getItem(i)).getAd_url();
            // Keeps the part after the last slash, so a URL ending in /service1.png yields
            // service1.png.
            shown.add(image.substring(image.lastIndexOf('/') + 1));
        }
        return shown.toString();
    }

    /** The next start with no area tree cached, nor, when asked, the initialize model: it still shows 东莞 and its services. */
    void assertAnUncachedStartShowsDongguan(boolean withoutInitializeModel) {
        TestHost.idleUntil(() -> ConfigUtil.getInstate().getInitAreasTreeModel() != null);
        host.pause().stop().destroy();
        // Both the in-memory model and its stored preference are removed, since either alone would
        // let the start use a cached tree.
        ConfigUtil.getInstate().setInitAreasTreeModel(null, false);
        PreferencesUtils.remove(tab, ConfigUtil.GET_AREAS_TREE);
        if (withoutInitializeModel) {
            ConfigUtil.getInstate().setInitializeUserModel(null, false);
            PreferencesUtils.remove(tab, ConfigUtil.GET_INITIALIZE_DATA);
        }
        assertAStartShowsDongguan();
    }

    /** A first start with no initialize model cached and no location: the area comes with the model's reply. */
    @Test
    public void aFirstStartWithoutTheInitializeModelTakesItsArea() {
        assertAnUncachedStartShowsDongguan(true);
    }

    /** A located start with no area tree cached: the fetched tree finds the city's area. */
    @Test
    public void aLocatedStartWithoutTheAreaTreeFindsItsArea() {
        LocationModel dongguan = new LocationModel();
        dongguan.setCity("东莞市");
        ConfigUtil.setLocationModel(dongguan);
        assertAnUncachedStartShowsDongguan(false);
    }

    /** With the server gone, the home tab's failed requests take the waiting dialog down. */
    @Test
    public void failedRequestsCloseTheWaitingDialog() {
        host.pause().stop().destroy();
        TestHost.stop();
        host = Robolectric.buildActivity(TabHomePage.class).setup();
        // The new start shows a ProgressDialog while its requests run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // With no server every request fails, and the dialog must close anyway.
        TestHost.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A GPS fix in 东莞, found as BasicApplication starts LocationUtil; Robolectric's Geocoder names no city. */
    @Test
    public void aFixWithoutACityKeepsTheStartArea() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.02);
        location.setLongitude(113.75);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is handed to the location manager before locating starts, so the GPS listener
        // receives it.
        shadowOf(lm).simulateLocation(location);
        boolean[] located = {false};
        // The callback only raises a flag; its model is not checked, as the Geocoder gives no
        // city.
        LocationUtil.getInstance().onStartLocate(app, model -> located[0] = true);
        TestHost.idleUntil(() -> located[0]);
        // A fix without a city leaves the start's area, so the next start still shows 东莞.
        assertTheNextStartShowsDongguan();
    }

    /** 东莞市 is the first city of 广东省 in the area tree. */
    @Test
    public void aLocatedFirstCityOfAProvinceFindsItsArea() {
        LocationModel dongguan = new LocationModel();
        dongguan.setCity("东莞市");
        ConfigUtil.setLocationModel(dongguan);
        assertTheNextStartShowsDongguan();
    }
}
