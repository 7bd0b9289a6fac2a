// Stands in for the Hyphenate IM SDK's client (its chat server can't be had here): any sign-in succeeds, and the
// messages and conversations of each signed-in user live in memory. Callbacks are posted to the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private Context context;
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
    }

    /** The stand-in writes no SDK log. */
    public void setDebugMode(boolean debugMode) {
    }

    public void login(String username, String password, final EMCallBack callback) {
        currentUser = username;
        handler.post(new Runnable() {
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        handler.post(new Runnable() {
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** The signed-in user, null when nobody is. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** The application context given to init (PathUtil keeps its folders under it). */
    public Context getContext() {
        return context;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
