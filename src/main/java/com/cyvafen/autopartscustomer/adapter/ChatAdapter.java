/*
 * Feeds the messages of one chat conversation from the EMClient SDK into a ListView, building a
 * row view that fits each message type. The full constructor opens the conversation, creating it
 * if needed. refresh, refreshSelectLast and refreshSeekTo post messages to a Handler. Its callback
 * copies all conversation messages into the messages array, marks them read and notifies the list,
 * then optionally moves the selection. The handler runs messages in queue order, so a refresh
 * queued ahead of a select or seek updates the array before the selection is applied.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.activity.message.row.ChattingItemClickListener;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRow;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowBigExpression;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowFile;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowImage;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowLocation;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowText;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowVideo;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowVoice;
import com.cyvafen.autopartscustomer.activity.message.row.EaseCustomChatRowProvider;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingMessageModel;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;

public class ChatAdapter extends BaseAdapter {

    /**
     * Row type ids come in received and sent pairs, one pair per message kind. That gives 14 ids,
     * 0 through 13, which getViewTypeCount uses as its base.
     */
    private final static int MESSAGE_TYPE_RECV_TXT = 0;

    private final static int MESSAGE_TYPE_SENT_TXT = 1;

    private final static int MESSAGE_TYPE_SENT_IMAGE = 2;

    private final static int MESSAGE_TYPE_SENT_LOCATION = 3;

    private final static int MESSAGE_TYPE_RECV_LOCATION = 4;

    private final static int MESSAGE_TYPE_RECV_IMAGE = 5;

    private final static int MESSAGE_TYPE_SENT_VOICE = 6;

    private final static int MESSAGE_TYPE_RECV_VOICE = 7;

    private final static int MESSAGE_TYPE_SENT_VIDEO = 8;

    private final static int MESSAGE_TYPE_RECV_VIDEO = 9;

    private final static int MESSAGE_TYPE_SENT_FILE = 10;

    private final static int MESSAGE_TYPE_RECV_FILE = 11;

    private final static int MESSAGE_TYPE_SENT_EXPRESSION = 12;

    private final static int MESSAGE_TYPE_RECV_EXPRESSION = 13;

    /**
     * what codes for the handler below. Each one selects a case in the callback.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    // reference to conversation object in chatsdk
    private EMConversation conversation;
    /**
     * Snapshot of the conversation's messages. It stays null until the first refresh runs, so
     * getCount reports 0 before that.
     */
    private EMMessage[] messages = null;
    private Context mcontext;

    private String toChatName;
    private ChattingMessageModel.GHChatType chatType;
    private ListView listView;

    private EaseCustomChatRowProvider customRowProvider;

    private ChattingItemClickListener itemClickListener;
    private boolean isFirstLoad;

    private LayoutInflater inflater;
    private ChattingTool chattingTool;
    private String headImageUrl;


    /**
     * Stores only the context. conversation, listView and inflater stay unset, and only the full
     * constructor prepares them.
     */
    public ChatAdapter(Context context) {
        mcontext = context;
    }

    public ChatAdapter(String toChatName, ChattingMessageModel.GHChatType chatType, ListView listView, Context context, String toHeadImage) {
        this.toChatName = toChatName;
        this.chatType = chatType;
        this.listView = listView;
        this.mcontext = context;
        this.headImageUrl = toHeadImage;

        inflater = LayoutInflater.from(context);
        chattingTool = ChattingTool.getInstance();

        // The true argument asks the SDK to create the conversation if it does not exist yet. The
        // conversation type is mapped from chatType's ordinal by ChattingTool.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatName, ChattingTool.getConversationType(chatType.ordinal()), true);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public EMMessage getItem(int position) {
        // A position at or past the array length returns null instead of throwing.
        return messages != null && position < messages.length ? messages[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);

        if (message.getType() == EMMessage.Type.TXT) {
            // Text messages with attributeFlag set are big expressions. They get their own row
            // type even though the SDK type is TXT.
            if (message.getBooleanAttribute("attributeFlag", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_EXPRESSION : MESSAGE_TYPE_SENT_EXPRESSION;
            }
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
        }

        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        }

        if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        }

        if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }

        if (message.getType() == EMMessage.Type.VIDEO) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
        }
        if (message.getType() == EMMessage.Type.FILE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
        }

        // Any other message type gets -1, which lies outside the declared type range.
        return -1;// invalid
    }

    @Override
    public int getViewTypeCount() {
        if (customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0) {
            // Custom row types are counted after the 14 built-in ones. For example, a provider
            // with 3 custom types makes 17.
            return customRowProvider.getCustomChatRowTypeCount() + 14;
        }
        return 14;
    }

    /**
     * create chat row
     */
    private EaseChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter) {
        EaseChatRow chatRow = null;

        //create chat row
        switch (message.getType()) {
            case TXT: // 文本
                chatRow = new EaseChatRowText(mcontext, message, position, adapter);
                break;
            case IMAGE: // 图片
                chatRow = new EaseChatRowImage(mcontext, message, position, adapter);
                break;
            case VOICE: // 语音
                chatRow = new EaseChatRowVoice(mcontext, message, position, adapter);
                break;
            case LOCATION: // 定位
                chatRow = new EaseChatRowLocation(mcontext, message, position, adapter);
                break;
            case VIDEO: // 小视频
                chatRow = new EaseChatRowVideo(mcontext, message, position, adapter);

                break;
            case FILE: // 文件
                chatRow = new EaseChatRowFile(mcontext, message, position, this);
                break;
            default:
                break;
        }

        return chatRow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);

        // Expression messages get EaseChatRowBigExpression and skip setUpView. Every other message
        // goes through createChatRow and then setUpView with the click listener and the peer's
        // head image. convertView is never reused, so each call builds a new row.
        if (message.getBooleanAttribute("attributeFlag", false)) {
            convertView = new EaseChatRowBigExpression(mcontext, message, headImageUrl);
        } else {
            convertView = createChatRow(message, position, ChatAdapter.this);
            ((EaseChatRow) convertView).setUpView(message, position, itemClickListener, headImageUrl);
        }
        return convertView;
    }

    private Handler.Callback callback = new Handler.Callback() {
        private void refreshList() {
            // Copies every message into a new array, so getCount and getItem see a stable snapshot
            // until the next refresh.
            messages = conversation.getAllMessages().toArray(new EMMessage[0]);
            // Each refresh marks the whole conversation as read.
            conversation.markAllMessagesAsRead();
            notifyDataSetChanged();
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST: {
                    refreshList();
                    break;
                }
                case HANDLER_MESSAGE_SELECT_LAST: {
                    // Skips an empty list. Otherwise it selects the last index, for example 24
                    // when there are 25 messages.
                    if (messages.length > 0) {
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                }
                case HANDLER_MESSAGE_SEEK_TO: {
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;
                }
                default: {
                    break;
                }
            }
            // Returning true marks the message as handled.
            return true;
        }
    };

    /**
     * A Handler made with only a callback uses the Looper of the thread that creates it. The
     * callback therefore runs on that thread, normally the UI thread that builds this adapter.
     */
    private Handler handler
            = new Handler(callback);

    /**
     * refresh message list
     */
    public void refresh() {
        // Skips the call when a refresh is already pending, so a burst of calls turns into one
        // reload.
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * refresh message list and scroll to the bottom
     */
    public void refreshSelectLast() {
        // Drops any pending refresh and select, then queues both again 100 ms later. The refresh
        // is queued first, so it runs before the scroll to the last row. Repeated calls within 100
        // ms end in a single reload plus one scroll.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    /**
     * 刷新列表，跳转到指定item
     *
     * @param position 指定的位置
     */
    public void refreshSeekTo(int position) {
        // This refresh is queued without the pending check used in refresh(). Because it is queued
        // ahead of the seek, the selection is applied to the reloaded array.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));

        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    public void setItemClickListener(ChattingItemClickListener listener) {
        // The listener is passed to rows only when getView builds them through setUpView.
        itemClickListener = listener;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        // Within this class the provider only changes the view type count.
        customRowProvider = rowProvider;
    }


}
