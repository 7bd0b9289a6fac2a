package com.cyvafen.autopartscustomer.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.search.FrameSelectActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** FrameSelectActivity: a VIN that resolves and one that does not. */
@RunWith(RobolectricTestRunner.class)
public class FrameSelectActivityTest {

    static StandInServer server;

    /** A pooled keep-alive connection to a running stand-in would take later requests of other classes. */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    FrameSelectActivity open(String vin) {
        return Robolectric.buildActivity(FrameSelectActivity.class, new Intent().putExtra("vin", vin)).setup().get();
    }

    @Test
    public void foundModelIsShownAndPicked() {
        FrameSelectActivity activity = open("LSVAU2180N2123456");
        View found = activity.findViewById(R.id.rl_activity_frame);
        TestHost.idleUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals("大众", ((TextView) activity.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals("朗逸", ((TextView) activity.findViewById(R.id.tv_car_model)).getText().toString());
        activity.findViewById(R.id.btn_buy_this_car_parts).performClick();
        assertEquals(2, PreferencesUtils.get(activity, "ToSwitchHomeTab", -1));
        assertEquals("1102", PreferencesUtils.get(activity, "class_id", "0"));
        assertEquals("1", PreferencesUtils.get(activity, "brand_id", "0"));
    }

    @Test
    public void unknownVinShowsNothingFound() {
        FrameSelectActivity activity = open("LSVAA4182E2999999");
        View nothing = activity.findViewById(R.id.nothing_search_frame);
        TestHost.idleUntil(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_activity_frame).getVisibility());
        assertEquals("未查到该车架号对应的车型", ShadowToast.getTextOfLatestToast());
    }
}
