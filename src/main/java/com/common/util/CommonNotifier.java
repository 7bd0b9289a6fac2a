/*
 * Posts status-bar notifications for incoming messages and plays the default notification sound.
 * Callers get one shared instance from getInstance and pass each message to onNewMsg. onNewMsg
 * picks foreground or background mode by whether the app is on top, builds the notification in
 * sendNotification, then calls vibrateAndPlayTone. Title and text depend on the message's class:
 * chat models give a phrase for their type, EMMessage gives a fixed prompt under the app name, and
 * PushMessageModel gives its own title and body. Foreground and background notifications use
 * separate IDs, so each kind replaces only its own earlier one.
 */
package com.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingMessageModel;
import com.cyvafen.autopartscustomer.model.PushMessageModel;
import com.cyvafen.autopartscustomer.services.NotificationClickReceiver;

import java.util.List;

public class CommonNotifier {

    /**
     * Shared instance created lazily by getInstance; it keeps the Context from the first call.
     */
    private static CommonNotifier commonNotifier;
    // 通知栏消息ID
    protected static int notifyID = 341;
    /**
     * ID for notifications posted while the app is on top, kept apart from notifyID so the two
     * kinds never replace each other.
     */
    protected static int foregroundNotifyID = 365;
    /**
     * Indexed by the switch in sendNotification in this order: text, image, voice, location,
     * video, file.
     */
    protected final static String[] msg_ch = {"发来一条消息", "发来一张图片", "发来一段语音", "发来位置信息", "发来一个视频",
            "发来一个文件"};

    private CommonNotificationInfoProvider notificationInfoProvider;
    protected Context appContext;
    protected String packageName;
    protected NotificationManager notificationManager = null;

    protected int notificationNum = 0;

    protected AudioManager audioManager;
    protected Vibrator vibrator;
    /**
     * Time in ms of the last sound attempt that got past the one-second throttle in
     * vibrateAndPlayTone.
     */
    protected long lastNotifiyTime;
    /**
     * Default notification ringtone, looked up once and reused; stays null until a lookup
     * succeeds.
     */
    Ringtone ringtone = null;

    public CommonNotifier(Context context) {
        init(context);
    }

    public CommonNotifier init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = AppUtils.queryAppPackageName(appContext);
        audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the context argument of
     * later calls is ignored.
     */
    public static synchronized CommonNotifier getInstance(Context context) {
        if (commonNotifier == null) {
            commonNotifier = new CommonNotifier(context);
        }
        return commonNotifier;
    }

    /**
     * Only the notification under notifyID is cancelled; one posted under foregroundNotifyID
     * stays.
     */
    public void reset() {
        resetNotificationCount();
        cancelNotificaton();
    }

    void resetNotificationCount() {
        notificationNum = 0;
    }

    void cancelNotificaton() {
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }

    /**
     * Synchronized so messages arriving together are posted and throttled one at a time; a null
     * message posts nothing and plays no sound.
     */
    public synchronized void onNewMsg(Object message) {
        if (message == null) {
            return;
        }
        boolean isTopActivity = AppUtils.isTopActivity(appContext);
        if (isTopActivity) {
            sendNotification(message, true);
        } else {
            sendNotification(message, false);
        }
        // 播放声音
        vibrateAndPlayTone(message);
    }

    protected void sendNotification(List<Object> messages, boolean isForeground) {
    }

    /**
     * Passes true for numIncrease.
     */
    protected void sendNotification(Object message, boolean isForeground) {
        sendNotification(message, isForeground, true);
    }

    /**
     * Text starts empty and stays empty for message types that no branch below matches. For
     * example, a ChattingMessageModel of type VOICE gets msg_ch[2] and a null title, since neither
     * later branch applies.
     */
    protected void sendNotification(Object message, boolean isForeground, boolean numIncrease) {
        String notifyText = "";
        if (message instanceof ChattingMessageModel) {
            ChattingMessageModel messageModel = (ChattingMessageModel)message;
            switch (messageModel.getMessageType()) {
                case TXT:
                    notifyText += msg_ch[0];
                    break;
                case IMAGE:
                    notifyText += msg_ch[1];
                    break;
                case VOICE:
                    notifyText += msg_ch[2];
                    break;
                case LOCATION:
                    notifyText += msg_ch[3];
                    break;
                case VIDEO:
                    notifyText += msg_ch[4];
                    break;
                case FILE:
                    notifyText += msg_ch[5];
                    break;
            }
        }
        // 创建intent
        Intent msgIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);

        PendingIntent pendingIntent = null;
        // Foreground taps go to NotificationClickReceiver as a broadcast, and background taps open the
        // launch activity. Both reuse request code notifyID with FLAG_UPDATE_CURRENT, so each post
        // replaces the extras of the earlier PendingIntent of the same kind.
        if (isForeground) {
            msgIntent.setAction("BROKER_EVENT_NOTICE");
            msgIntent.setClass(appContext, NotificationClickReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(appContext, notifyID, msgIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(appContext, notifyID, msgIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
                .setSmallIcon(R.mipmap.icon_auto_parts)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        String contentTitle = null;
        // EMMessage and PushMessageModel overwrite whatever text the chat switch produced;
        // EMMessage also gets the app name as title.
        if (message != null && message instanceof EMMessage) {
            contentTitle = AppUtils.getAppName(appContext);
            notifyText = "您有新的消息，请注意查收！";
        } else if (message != null && message instanceof PushMessageModel) {
            contentTitle = ((PushMessageModel)message).getTitle();
            notifyText = ((PushMessageModel)message).getBody();
        }
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setTicker(notifyText);
        mBuilder.setContentText(notifyText);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();
        // Posting again under the same ID replaces the earlier notification of that kind instead
        // of stacking a new one.
        if (isForeground) {
            notificationManager.notify(foregroundNotifyID, notification);
        } else {
            notificationManager.notify(notifyID, notification);
        }
    }

    public void vibrateAndPlayTone(Object message) {
        // With calls at 0 ms and 600 ms, the second returns here without updating lastNotifiyTime,
        // so a call at 1200 ms plays again.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }
        try {
            // Stamped before the silent check, so a call in silent mode still starts a new
            // one-second window.
            lastNotifiyTime = System.currentTimeMillis();
            // check if in silent mode
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }

            // If the lookup fails, nothing plays and the lookup is retried on the next call.
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                if (ringtone == null) {
                    return;
                }
            }

            // A tone that is already playing is left alone rather than restarted.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;

                ringtone.play();
                // On Samsung devices a background thread stops the tone after 3000 ms if it is
                // still playing; any exception in that thread is swallowed.
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    Thread ctlThread = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctlThread.start();
                }
            }

        } catch (Exception e) {
            // Failures in lookup or playback are only logged, so onNewMsg still returns normally
            // after posting.
            e.printStackTrace();
        }

    }

    /**
     * Callbacks keyed by sender username that supply title, small icon, displayed text, latest
     * text and launch intent; setNotificationInfoProvider stores an implementation.
     */
    public interface CommonNotificationInfoProvider {
        public String getTitle(String fromUsername);

        public int getSmallIcon(String fromUsername);

        public String getDisplayedText(String fromUsername);

        public String getLatestText(String fromUsername, int number, int fromUsersNum);

        public Intent getLaunchIntent(String fromUsername);
    }

    public void setNotificationInfoProvider(CommonNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }
}
