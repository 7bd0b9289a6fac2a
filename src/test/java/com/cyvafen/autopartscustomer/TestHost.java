package com.cyvafen.autopartscustomer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.io.File;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StandInServer;

/** The host's part for tests: the server stand-in, the proxy pointing at it, the data folder a device gives the app. */
public final class TestHost {
    private static StandInServer server;

    private TestHost() {
    }

    /** A fresh server (fresh seed state); also forgets the signed-in user and the models ConfigUtil keeps in memory. */
    public static StandInServer start() {
        stop();
        server = StandInServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        new File(DBManger.DB_PATH).getParentFile().mkdirs();
        // Robolectric keeps statics between tests while it gives each test fresh preferences.
        ConfigUtil.getInstate().setUserModel(null, false);
        ConfigUtil.getInstate().setUnreadPushMessageModel(null, false);
        ConfigUtil.getInstate().setInitializeUserModel(null, false);
        ConfigUtil.getInstate().setInitAreasTreeModel(null, false);
        ConfigUtil.setLocationModel(null);
        return server;
    }

    /**
     * Stops the server if one runs. Its close drops the app's pooled connections to it: OkHttp would otherwise reuse one
     * after the proxy setting points elsewhere (a test with its own server calls this first).
     */
    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Stores the seed user 10001, as User/userInfo returns it, as the app's signed-in user. */
    public static UserModel signIn() {
        Request request = new Request.Builder().url("http://api.autoparts.example/AppApi/User/userInfo")
                .post(new FormBody.Builder().add("user_id", "10001")
                        .add("user_token", "5f0c2a9e7b3d4c1e8a6f2b9d0e7c3a51").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserModel user = JSON.parseObject(response.body().string()).getObject("data", UserModel.class);
            ConfigUtil.getInstate().setUserModel(user, true);
            return user;
        } catch (Exception e) {
            throw new AssertionError("User/userInfo failed (call start() first)", e);
        }
    }

    /** Idles the main looper until done, failing the test after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
