/*
 * Process-wide wrapper around the Hyphenate EMClient chat SDK. initEMSDK must run first, and only
 * starts the SDK in the app's main process; loginEMSDK then logs in with the stored account, and
 * the shared onSuccess callback registers the message and contact listeners once per login and
 * unregisters the message listener after logout. Incoming messages go to the single
 * ChattingMessageListener when they belong to currentChatUser, otherwise to the notifier plus a
 * broadcast. Outgoing messages carry the sender's avatar, name and mobile as attributes, which
 * transformConversation reads back when it turns SDK conversations, sorted newest first by
 * loadConversationList, into ConversationModel rows.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Pair;

import com.common.util.AppUtils;
import com.common.util.CommonNotifier;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;
import com.cyvafen.autopartscustomer.BasicApplication;
import com.cyvafen.autopartscustomer.method.BroadcastAPI;
import com.cyvafen.autopartscustomer.model.LocationModel;
import com.cyvafen.autopartscustomer.model.SellerModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天工具类
 */
public class ChattingTool implements EMCallBack {
    /**
     * what codes that onSuccess posts to handler after the first listener registration and after
     * logout; the callback has no case for them, so they fall to default.
     */
    private static final int LOGINEMSUCCESS = 100; //登录环信成功
    private static final int LOGINEMFAILE = 101; //登录环信失败

    /**
     * Created lazily on the first getInstance call and kept in a static field for the rest of the
     * process.
     */
    private static ChattingTool chattingTool = null;
    /**
     * A single slot: addMessageListener replaces any earlier listener, and removeMessageListener
     * clears it.
     */
    private ChattingMessageListener chattingMessageListener;
    /**
     * One-to-one conversation with currentChatUser, refreshed by setCurrentChatUser and read by
     * queryMessageWithMessageId; null when there is no current user or no such conversation.
     */
    private EMConversation conversation;
    /**
     * Non-null exactly while this listener is registered with the chat manager, which keeps
     * repeated logins from adding it twice.
     */
    private MYEMMessageListener messageListener;
    private MyEMContactListener emContactListener;
    private String currentChatUser;
    /**
     * Set once EMClient.init has completed, so later initSDK calls return at once.
     */
    private boolean sdkInited = false;
    /**
     * True after loginEMSDK and false after logOutEMSDK; because this object is the callback for
     * both calls, onSuccess uses it to tell a finished login from a finished logout.
     */
    private boolean changeLoginOperaction = false;
    /**
     * Set true by each successful login; otherwise changed only through setCheckConnectionState.
     */
    private boolean checkConnectionState = false;

    /**
     * Returns true for every message, so the Handler treats each as handled and does not call its
     * own handleMessage.
     */
    private Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * A Handler built without an explicit Looper binds to the Looper of the constructing thread,
     * so the first getInstance call must come from a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler(callback);

    /**
     * Not synchronized; the singleton relies on getInstance being called from one thread.
     */
    public static ChattingTool getInstance() {
        if (chattingTool == null) {
            chattingTool = new ChattingTool();
        }
        return chattingTool;
    }

    /**
     * Debug mode is applied again only when initSDK reports success, whether the SDK was started
     * just now or earlier.
     */
    public void initEMSDK() {
        EMOptions options = initChatOptions();
        boolean success = initSDK(BasicApplication.getInstance().getApplicationContext(), options);
        if (success) {
            EMClient.getInstance().setDebugMode(LogUtils.isDebug);
        }
    }

    /**
     * 创建环信SDK配置
     */
    private EMOptions initChatOptions() {
        // 创建一个Options对象
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 是否需要已读回执
        options.setRequireAck(true);
        // setAcceptInvitationAlways is called twice, and the later call with true is the setting
        // that takes effect.
        options.setAutoLogin(true);
        // 是否需要已送达回执
        options.setRequireDeliveryAck(false);
        //按照服务器消息的时间顺序排列
        options.setSortMessageByServerTime(true);
        options.setAutoAcceptGroupInvitation(true);
        options.setAcceptInvitationAlways(true);
        return options;
    }

    /**
     * 初始化环信SDK，仅在主进程中执行
     */
    private synchronized boolean initSDK(Context context, EMOptions options) {
        // The method is synchronized, so two callers cannot both pass this check and initialize
        // the SDK twice.
        if (sdkInited) {
            return true;
        }
        // A secondary process of the app has a name other than the package name; for it, or for a
        // process name that cannot be found, the SDK is not started and false is returned.
        int pid = android.os.Process.myPid();
        String processAppName = AppUtils.getAppName(pid);
        // 如果在第二进程启动sdk，所需要的额外的condition
        if (processAppName == null || !processAppName.equalsIgnoreCase(BasicApplication.getInstance().getPackageName())) {
            return false;
        }
        // A null options argument falls back to fresh defaults; initEMSDK always passes non-null
        // options.
        if (options == null) {
            EMClient.getInstance().init(context, initChatOptions());
        } else {
            EMClient.getInstance().init(context, options);
        }
        EMClient.getInstance().setDebugMode(LogUtils.isDebug);
        // Set only after init returns without throwing, so a failed init is attempted again on the
        // next call.
        sdkInited = true;
        return true;
    }


    /**
     * The flag is set before the asynchronous login, so the onSuccess that follows takes the login
     * branch.
     */
    public void loginEMSDK() {
        changeLoginOperaction = true;
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        // Both the Hyphenate user name and password must be non-empty for the stored account to be
        // used.
        if (userModel != null && !StringUtils.isEmpty(userModel.getHx_user_name()) && !StringUtils.isEmpty(userModel.getHx_password())) {
            EMClient.getInstance().login(userModel.getHx_user_name(), userModel.getHx_password(), this);
            if (LogUtils.isDebug) {
                LogUtils.i("TAG", "准备登陆--环信");
            }
        } else {
            // Without stored credentials a login is still attempted with these fixed strings, and
            // its result arrives through the same onSuccess and onError callbacks.
            EMClient.getInstance().login("YOUR_HX_USERNAME", "YOUR_HX_PASSWORD", this);
        }
    }

    /**
     * Serves both login and logout. After a login it registers the message listener and posts
     * LOGINEMSUCCESS only on the first registration, but reloads conversations and groups from
     * local storage every time. After a logout it unregisters the listener and clears the field.
     * Trace for login, login, logout, login: register; reload only; unregister; register again.
     */
    @Override
    public void onSuccess() {
        if (changeLoginOperaction) {
            if (messageListener == null) {
                messageListener = new MYEMMessageListener();
                EMClient.getInstance().chatManager().addMessageListener(messageListener);
                handler.obtainMessage(LOGINEMSUCCESS).sendToTarget();
            }
            // Loading local conversations and groups after login lets loadConversationList see
            // them through getAllConversations.
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();
            checkConnectionState = true;
            // The contact listener is set only once and never cleared by logout, so later logins
            // keep the first instance.
            if (emContactListener == null) {
                emContactListener = new MyEMContactListener();
                EMClient.getInstance().contactManager().setContactListener(emContactListener);
            }
        } else {
            if (messageListener != null) {
                EMClient.getInstance().chatManager().removeMessageListener(messageListener);
                messageListener = null;
                handler.obtainMessage(LOGINEMFAILE).sendToTarget();
            }
        }
    }

    /**
     * Only logs a readable reason for known SDK error codes, with a generic line for any other
     * code; no state is reset, so changeLoginOperaction keeps the value set before the call.
     */
    @Override
    public void onError(int state, String message) {
        switch (state) {
            case 101:
                LogUtils.d("无效的用户名 code: " + state + ", message:" + message);
                break;
            case 102:
                LogUtils.d("无效的密码 code: " + state + ", message:" + message);
                break;
            case 204:
                LogUtils.d("用户不存在 code: " + state + ", message:" + message);
                break;
            case 2:
                LogUtils.d("网络错误 code: " + state + ", message:" + message);
                break;
            case 202:
                LogUtils.d("用户认证失败，用户名或密码错误 code: " + state + ", message:" + message);
                break;
            case 300:
                LogUtils.d("无法访问到服务器 code: " + state + ", message:" + message);
                break;
            case 301:
                LogUtils.d("等待服务器响应超时 code: " + state + ", message:" + message);
                break;
            case 302:
                LogUtils.d("服务器繁忙 code: " + state + ", message:" + message);
                break;
            case 303:
                LogUtils.d("未知的服务器异常 code: " + state + ", message:" + message);
                break;
            default:
                LogUtils.d("ml_sign_in_failed code " + state + ", message:" + message);
                break;
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    /**
     * Clearing the flag first makes the shared onSuccess take the logout branch.
     */
    public void logOutEMSDK() {
        changeLoginOperaction = false;
        EMClient.getInstance().logout(true, this);
    }

    /**
     * Does nothing when no user model or Hyphenate user name is stored; the SDK request goes out
     * with a fixed reason text, and a HyphenateException from addContact reaches the caller.
     */
    public void addNewFriendsMethod(String toChatPeople, String reason) throws HyphenateException {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (userModel != null && userModel.getHx_user_name() != null) {
            String loginPeople = userModel.getHx_user_name();
            EMClient.getInstance().contactManager().addContact(toChatPeople, "添加好友");
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "本地环信账号：" + loginPeople);
                LogUtils.e("TAG", "开始添加环信好友");
            }
        }
    }

    /**
     * messageContent is the text for TXT and a local file path for IMAGE, VOICE and FILE; LOCATION
     * takes its coordinates and address from locationBean, which must then be non-null. The
     * returned model always has the type and MY_SEND set, but only TXT fills the text and only
     * VOICE fills the path and length. For VIDEO or CMD no SDK message is created, so nothing is
     * sent, yet the model is still returned.
     */
    public ChattingMessageModel sendMessage(ChattingMessageModel.ChatMessagerType messagerType, String messageContent,
                                            String toPeople, int fileLength, ChattingMessageModel.GHChatType chatType, LocationModel locationBean) {
        EMMessage message = null;
        ChattingMessageModel messageModel = new ChattingMessageModel();
        messageModel.setMessageType(messagerType);
        messageModel.setIsMySend(ChattingMessageModel.MY_SEND);
        switch (messagerType) {
            case TXT:
                message = EMMessage.createTxtSendMessage(messageContent, toPeople);
                messageModel.setMessage(messageContent);
                break;
            case IMAGE:
                // The false argument asks the SDK to send a compressed image instead of the
                // original file.
                message = EMMessage.createImageSendMessage(messageContent, false, toPeople);
                break;
            case VOICE:
                message = EMMessage.createVoiceSendMessage(messageContent, fileLength, toPeople);
                messageModel.setLocationFilePath(messageContent);
                messageModel.setLength(fileLength);
                break;
            case LOCATION:
                message = EMMessage.createLocationSendMessage(locationBean.getLatitude(), locationBean.getLongitude(), locationBean.getAddress(), toPeople);
                break;
            case FILE:
                message = EMMessage.createFileSendMessage(messageContent, toPeople);
                break;
        }

        if (message != null) {
            // Defaults to Chat; each GHChatType value then maps to the EMMessage.ChatType of the
            // same name.
            EMMessage.ChatType type = EMMessage.ChatType.Chat;
            switch (chatType) {
                case Chat:
                    type = EMMessage.ChatType.Chat;
                    break;
                case ChatRoom:
                    type = EMMessage.ChatType.ChatRoom;
                    break;
                case GroupChat:
                    type = EMMessage.ChatType.GroupChat;
                    break;
            }
            // Sender profile attributes let the receiving side's transformConversation show
            // avatar, name and phone; a stored user model is required here.
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            message.setAttribute("user_head_pic", userModel.getUser_head_pic());
            message.setAttribute("user_name", userModel.getUser_name());
            message.setAttribute("user_mobile", userModel.getUser_mobile());
            message.setChatType(type);
            EMClient.getInstance().chatManager().sendMessage(message);
        }
        return messageModel;
    }

    /**
     * Always one-to-one. The title becomes the text body, and attributeFlag=true plus image path,
     * titles and price travel as extra attributes beside the same sender profile that sendMessage
     * attaches.
     */
    public void sendRemindMessage(String toPeople, String imagePath, String title, String detailTitle, String price) {
        EMMessage message = EMMessage.createTxtSendMessage(title, toPeople);
        message.setDirection(EMMessage.Direct.SEND);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setAttribute("attributeFlag", true);
        message.setAttribute("imagePath", imagePath);
        message.setAttribute("attributeTitle", title);
        message.setAttribute("detailTitle", detailTitle);
        message.setAttribute("price", price);
        //设置用户属性
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        message.setAttribute("user_head_pic", userModel.getUser_head_pic());
        message.setAttribute("user_name", userModel.getUser_name());
        message.setAttribute("user_mobile", userModel.getUser_mobile());

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Maps 1 to Chat and 2 to GroupChat; every other value, including 0 and negative numbers, maps
     * to ChatRoom.
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return chatType == 1 ? EMConversation.EMConversationType.Chat :
                (chatType == 2 ? EMConversation.EMConversationType.GroupChat :
                        EMConversation.EMConversationType.ChatRoom);
    }

    public boolean checkAppRunningForeground(Context context) {
        return EasyUtils.isAppRunningForeground(context);
    }

    public void removeMessageListener() {
        chattingMessageListener = null;
    }

    public void addMessageListener(ChattingMessageListener chattingMessageListener) {
        this.chattingMessageListener = chattingMessageListener;
    }

    /**
     * Returns only a path named from the current user plus the current milliseconds and .jpg; the
     * parent folders are created, but the file itself is not.
     */
    public File queryFileWithCamera() {
        File cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        //noinspection ResultOfMethodCallIgnored
        cameraFile.getParentFile().mkdirs();
        return cameraFile;
    }

    /**
     * The path sits in the SDK's voice directory and is not created here.
     */
    public String getVoiceFilePath() {
        String voiceFileName = getVoiceFileName(EMClient.getInstance().getCurrentUser());
        return PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
    }

    // 用当前的时间做为语音文件的文件名
    @SuppressWarnings("deprecation")
    private String getVoiceFileName(String uid) {
        // Time.toString begins with the pattern yyyyMMddTHHmmss, so the first 15 characters give
        // second resolution and two names requested within one second are the same.
        Time now = new Time();
        now.setToNow();
        return uid + now.toString().substring(0, 15) + ".amr";
    }

    /**
     * Copies non-empty conversations with their last message time while holding the SDK map's
     * lock, then sorts newest first and converts outside the lock. If sorting throws, the
     * exception is printed and the list keeps the map's iteration order.
     */
    public List<ConversationModel> loadConversationList() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations without messages have no last message to sort by or show, so they
                // are left out.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(),
                            conversation));
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> sourceLists = new ArrayList<>();
        Iterator<Pair<Long, EMConversation>> iterator = sortList.iterator();
        while (iterator.hasNext()) {
            Pair<Long, EMConversation> pair = iterator.next();
            sourceLists.add(pair.second);
        }
        return transformConversation(sourceLists);
    }

    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            // Orders by time, largest first. Times 100 and 200: con1=100, con2=200 gives 1, so
            // con1 sorts after con2 and the 200 conversation comes first. Equal times give 0, and
            // Collections.sort keeps their existing order.
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                // equals is needed because the times are boxed Longs, and == would compare object
                // identity.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Builds one row per conversation from its last message: the peer, time, unread count,
     * direction, status and type. Only TXT rows get the text and IMAGE rows the image file name as
     * content. Any message type not listed stays TXT.
     */
    public List<ConversationModel> transformConversation(List<EMConversation> list) {
        List<ConversationModel> conversationModels = new ArrayList<>();
        for (EMConversation emConversation : list) {
            ConversationModel model = new ConversationModel();
            EMMessage msg = emConversation.getLastMessage();
            List<EMMessage> messageList = emConversation.getAllMessages();
            String header = null, nick = null, phone = null;
            // Each received message overwrites all three values, even with null. Messages
            // [received with all three, received without phone] leave phone null, which triggers
            // the fallback below.
            for (EMMessage headerMsg : messageList) {
                if (headerMsg.direct() == EMMessage.Direct.RECEIVE) {
                    header = headerMsg.getStringAttribute("user_head_pic", null);
                    nick = headerMsg.getStringAttribute("user_name", null);
                    phone = headerMsg.getStringAttribute("user_mobile", null);
                }
            }
            SellerModel sellerModel = DBManger.getInstance().selectSellerData(emConversation.getUserName());
            // If any one of the three is empty, all three are replaced from the local seller
            // record for this peer, so that record must exist whenever this branch runs.
            if (StringUtils.isEmpty(header) || StringUtils.isEmpty(nick) || StringUtils.isEmpty(phone)) {
                header = sellerModel.getFriend_header();
                nick = sellerModel.getFriend_nick();
                phone = sellerModel.getFriend_phone();
            }
            model.setUserPeople(emConversation.getUserName());
            model.setConversationSource(ConversationModel.FROM_HUANXIN);
            model.setLastMessageTime(msg.getMsgTime());
            model.setAgent_thumb_url(header);
            model.setToNickName(nick);
            model.setToPhone(phone);
            model.setUnreadMsgCount(emConversation.getUnreadMsgCount());
            if (msg.direct() == EMMessage.Direct.SEND) {
                model.setMySend(true);
            } else {
                model.setMySend(false);
            }
            // A status not listed leaves the model's status at its default.
            switch (msg.status()) {
                case SUCCESS:    // 消息发送成功
                    model.setStatus(ConversationModel.SUCCESS);
                    break;
                case FAIL:   // 消息发送失败
                    model.setStatus(ConversationModel.FAIL);
                    break;
                case INPROGRESS:   // 消息发送中
                    model.setStatus(ConversationModel.INPROGRESS);
                    break;
                case CREATE:    // 消息已创建
                    model.setStatus(ConversationModel.CREATE);
                    break;
            }
            ConversationModel.ConversationType conversationType = ConversationModel.ConversationType.TXT;
            EMMessageBody body = msg.getBody();
            switch (msg.getType()) {
                case TXT:
                    conversationType = ConversationModel.ConversationType.TXT;
                    // 获取文字body
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) body;
                    model.setLastMessageContent(textMessageBody.getMessage());
                    break;
                case IMAGE:
                    conversationType = ConversationModel.ConversationType.IMAGE;
                    // 获取图片body
                    EMImageMessageBody imageMessageBody = (EMImageMessageBody) body;
                    model.setLastMessageContent(imageMessageBody.getFileName());
                    break;
                case LOCATION:
                    conversationType = ConversationModel.ConversationType.LOCATION;
                    break;
                case VOICE:
                    conversationType = ConversationModel.ConversationType.VOICE;
                    break;
                case VIDEO:
                    conversationType = ConversationModel.ConversationType.VIDEO;
                    break;
                case FILE:
                    conversationType = ConversationModel.ConversationType.FILE;
                    break;
                case CMD:
                    conversationType = ConversationModel.ConversationType.CMD;
                    break;
            }
            model.setConversationType(conversationType);
            conversationModels.add(model);
        }
        return conversationModels;
    }

    public boolean isCheckConnectionState() {
        return checkConnectionState;
    }

    public void setCheckConnectionState(boolean checkConnectionState) {
        this.checkConnectionState = checkConnectionState;
    }

    /**
     * Registered with the chat manager by onSuccess after login; the SDK calls it with batches of
     * messages.
     */
    private class MYEMMessageListener implements EMMessageListener {

        @Override
        public void onMessageReceived(List<EMMessage> messageList) {
            for (EMMessage message : messageList) {
                String username = null;
                // 群组消息
                if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    // Group and chat-room messages are keyed by the group ID in getTo, and
                    // one-to-one messages by the sender, so the check below compares
                    // currentChatUser with the matching conversation key.
                    username = message.getTo();
                } else {
                    // 单聊消息
                    username = message.getFrom();
                }

                // 如果在与发送者的聊天页面
                if (chattingMessageListener != null && StringUtils.isEquals(username, getCurrentChatUser())) {
                        // When the matching chat is open and a listener is set, the message only
                        // triggers vibration and sound and goes straight to that listener; in
                        // every other case it becomes a notification plus a local broadcast that
                        // refreshes the unread badge.
                        CommonNotifier.getInstance(BasicApplication.getInstance()).vibrateAndPlayTone(message);
                        chattingMessageListener.onMessageReceived(message, true);
                } else {
                    // 通知消息管理类
                    CommonNotifier.getInstance(BasicApplication.getInstance()).onNewMsg(message);
                    // 发送广播启动红点刷新机制
                    BroadcastAPI.getBroadcastManager().sendBroadcast(new Intent("PARTS_CUSTOMER_EVENT_NEW_MESSAGE_COUNT"));
                }
            }

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            if (LogUtils.isDebug) {
                LogUtils.v("消息已经到达");
            }
        }

        /**
         * Forwarded to the screen listener whatever the conversation, and dropped when no listener
         * is set.
         */
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            if (chattingMessageListener != null) {
                chattingMessageListener.onMessageChanged(message, change);
            }
        }
    }

    /**
     * Set once after the first login; each callback only writes a debug log.
     */
    private class MyEMContactListener implements EMContactListener {

        @Override
        public void onContactAdded(String username) {
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "onContactAdded-------增加了联系人时回调此方法--");
            }
        }

        @Override
        public void onContactDeleted(String username) {
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "onContactDeleted--------被删除时回调此方法-");
            }
        }

        @Override
        public void onContactInvited(String username, String reason) {
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "onContactInvited---------收到好友邀请");
            }
        }

        @Override
        public void onContactAgreed(String username) {
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "onContactAgreed--------好友请求被同意-");
            }
        }

        @Override
        public void onContactRefused(String username) {
            if (LogUtils.isDebug) {
                LogUtils.e("TAG", "onContactRefused-------好友请求被拒绝--");
            }
        }

    }

    /**
     * 获取当前正在会话的用户
     */
    public String getCurrentChatUser() {
        return currentChatUser;
    }

    /**
     * 设置正在回话用户
     */
    public void setCurrentChatUser(String currentChatUser) {
        // Caching the conversation here lets queryMessageWithMessageId avoid a lookup per call;
        // the false argument does not create a missing conversation, so conversation may stay
        // null.
        this.currentChatUser = currentChatUser;
        conversation = currentChatUser == null ? null : EMClient.getInstance().chatManager()
                .getConversation(currentChatUser, EMConversation.EMConversationType.Chat, false);
    }

    /**
     * 根据messageId从环信获取消息实体对象
     *
     * @param messageId 环信消息ID
     */
    public EMMessage queryMessageWithMessageId(String messageId) {
        // Returns null for an empty ID or when no conversation is cached, so it only finds
        // messages in the one-to-one chat last set by setCurrentChatUser.
        if (StringUtils.isEmpty(messageId) || conversation == null) {
            return null;
        }
        return conversation.getMessage(messageId, true);
    }
}
