package com.cyvafen.autopartscustomer.shop;

import com.common.util.ActivitysManager;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.InitializeResponse;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the start leaves for the shop screens: the initialize model of Index/initializeUser, cached as WelcomeActivity does. */
public final class ShopHost {
    private ShopHost() {
    }

    public static void initialize() {
        BasicRequestOperaction.getInstance().initializeUserModel(RuntimeEnvironment.getApplication(), new ApiRequestListener() {
            public void onSuccess(String tag, Object o) {
                ConfigUtil.getInstate().setInitializeUserModel(((InitializeResponse) o).getData(), true);
            }

            public void onError(String tag, int code, String message) {
            }
        });
        TestHost.idleUntil(() -> ConfigUtil.getInstate().getInitializeUserModel() != null);
    }

    /** The tab host on a fresh stand-in, with the start's initialize model and no screen left from an earlier test. */
    public static ActivityController<TabHomePage> openTabHost() {
        TestHost.start();
        initialize();
        ActivitysManager.getInstance().exitApp();
        return Robolectric.buildActivity(TabHomePage.class).setup();
    }
}
