package com.cyvafen.autopartscustomer.shop;

import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.InitializeResponse;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import org.robolectric.RuntimeEnvironment;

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
}
