// Stands in for the Hyphenate IM SDK's background service: a plain Service, as there is no chat server to keep a link to.
package com.hyphenate.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EMChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
