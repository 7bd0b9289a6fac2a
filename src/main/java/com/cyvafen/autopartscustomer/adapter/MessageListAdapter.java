/*
 * Builds the conversation list as an ArrayAdapter over ConversationModel, with two row layouts. A
 * conversation whose source is FROM_HUANXIN gets a chat row: name, unread badge, a summary of the
 * last message run through SmileUtils, timestamp, avatar and a failure marker. Any other source
 * gets a system row that shows only an unread count. getItemViewType and getViewTypeCount tell the
 * list view there are two row kinds, so a convertView given to getView always carries the holder
 * type its branch casts to. getMessageDigest turns the last message into a one-line summary
 * according to the conversation type.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.hyphenate.util.DateUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ConversationModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.SmileUtils;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends ArrayAdapter<ConversationModel> {

    private LayoutInflater inflater;
    /**
     * Used for string resources and for the SmileUtils and BitmapUtils calls.
     */
    private Context context;

    public MessageListAdapter(Context context, int resource, List<ConversationModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Chat rows (source 11) are type 0 and all other rows type 1, so each layout is recycled only for its own rows. */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getConversationSource() == ConversationModel.FROM_HUANXIN ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values from getItemViewType (0 and 1). Otherwise a
        // recycled view of the other layout could reach the tag cast in getView.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ConversationModel converModel = getItem(position);
        // Always 0 for the chat rows it is read for. That value only gates the state marker below.
        int itemViewTypeReal = getItemViewType(position);
        // Branches on the same test as getItemViewType, so the holder cast from convertView's tag
        // matches the layout inflated for this kind of row.
        if(converModel.getConversationSource()==ConversationModel.FROM_HUANXIN){
            MessageViewHolder messageViewHolder;
            if (convertView == null) {
                messageViewHolder = new MessageViewHolder();
                convertView = inflater.inflate(R.layout.activity_message_list_item, parent, false);
                messageViewHolder.name = (TextView) convertView.findViewById(R.id.name);
                messageViewHolder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
                messageViewHolder.message = (TextView) convertView.findViewById(R.id.message);
                messageViewHolder.time = (TextView) convertView.findViewById(R.id.time);
                messageViewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                messageViewHolder.msgState = convertView.findViewById(R.id.msg_state);
                convertView.setTag(messageViewHolder);
            } else {
                messageViewHolder = (MessageViewHolder) convertView.getTag();
            }

            // 获取用户name或者群聊name
            messageViewHolder.name.setText(converModel.getToNickName());

            // A count of zero or less hides the badge with INVISIBLE, which keeps the space it
            // takes in the layout.
            if (converModel.getUnreadMsgCount() > 0) {
                // 显示与此用户的消息未读数
                messageViewHolder.unreadLabel.setText(String.valueOf(converModel.getUnreadMsgCount()));
                messageViewHolder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.unreadLabel.setVisibility(View.INVISIBLE);
            }

            // SmileUtils turns the summary into text with spans, and the SPANNABLE buffer type
            // keeps those spans in the TextView.
            messageViewHolder.message.setText(SmileUtils.getSmiledText(context,
                    getMessageDigest(converModel, (context))), TextView.BufferType.SPANNABLE);
            // The last message time is treated by java.util.Date as milliseconds since the epoch
            // and formatted by the Hyphenate DateUtils.
            messageViewHolder.time.setText(DateUtils.getTimestampString(new Date(converModel.getLastMessageTime())));
            // An empty thumbnail URL falls back to the bundled default avatar resource. Otherwise
            // the URL is loaded, and both paths pass 0 as the last argument.
            if(StringUtils.isEmpty(converModel.getAgent_thumb_url())) {
                BitmapUtils.getInstance().loadFilletRectangle(context, messageViewHolder.avatar, R.mipmap.icon_default_avatar, 0);
            }else{
                BitmapUtils.getInstance().loadFilletRectangle(context, messageViewHolder.avatar, converModel.getAgent_thumb_url(), 0);
            }
            // The marker shows only for FAIL status. Every other case sets it GONE, so a recycled
            // row does not keep a stale marker.
            if (itemViewTypeReal == 0 && converModel.getStatus() == ConversationModel.FAIL) {
                messageViewHolder.msgState.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.msgState.setVisibility(View.GONE);
            }
        }else{
            SystemViewHolder systemViewHolder;
            if (convertView == null) {
                systemViewHolder = new SystemViewHolder();
                convertView = inflater.inflate(R.layout.activity_message_list_system, parent, false);
                systemViewHolder.systemLayout = (RelativeLayout) convertView.findViewById(R.id.message_list_system_layout);
                systemViewHolder.unreadLabel = (TextView) convertView.findViewById(R.id.message_system_unread_number);
                convertView.setTag(systemViewHolder);
            } else {
                systemViewHolder = (SystemViewHolder) convertView.getTag();
            }
            // System rows follow the same badge rule: the count is shown when positive and hidden
            // with INVISIBLE otherwise.
            if (converModel.getUnreadMsgCount() > 0) {
                // 显示系统消息未读数
                systemViewHolder.unreadLabel.setText(String.valueOf(converModel.getUnreadMsgCount()));
                systemViewHolder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                systemViewHolder.unreadLabel.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(ConversationModel conversation, Context context) {
        // Starts empty, so an IMAGE or TXT message with empty content returns "".
        String digest = "";
        switch (conversation.getConversationType()) {
            case LOCATION: // 位置消息
                // A location message the user sent gets the fixed location prefix. A received one
                // formats location_recv with getUserPeople as its argument and returns at once,
                // which ends the same way as the break.
                if (conversation.isMySend()) {
                    digest = getStrng(context, R.string.location_prefix);
                } else {
                    digest =  getStrng(context,R.string.location_recv);
                    digest = String.format(digest, conversation.getUserPeople());
                    return digest;
                }
                break;
            case IMAGE: // 图片消息
                // Picture label followed by the last message content, and only when that content
                // is non-empty.
                if (!TextUtils.isEmpty(conversation.getLastMessageContent())) {
                    digest = getStrng(context,R.string.picture) + conversation.getLastMessageContent();
                }
                break;
            case VOICE:// 语音消息
                digest = getStrng(context, R.string.voice_prefix);
                break;
            case VIDEO: // 视频消息
                digest = getStrng(context, R.string.video);
                break;
            case TXT: // 文本消息
                if (!TextUtils.isEmpty(conversation.getLastMessageContent())) {
                    // The fixed marker is stripped when the text starts with it. replace removes
                    // every occurrence of the marker, so "$|tigo|$hi" becomes "hi".
                    if (conversation.getLastMessageContent().startsWith("$|tigo|$")) {
                        digest = conversation.getLastMessageContent().replace("$|tigo|$", "");
                    } else {
                        digest =  conversation.getLastMessageContent();
                    }
                }
                break;
            case FILE: // 普通文件消息
                digest = getStrng(context, R.string.activity_reply_title);
                break;
            // Any other type is reported on standard error and gives an empty summary.
            default:
                System.err.println("error, unknow type");
                digest = "";
                break;
        }

        return digest;
    }

    /**
     * Resolves a string resource from the given context. It is package-private, unlike the other
     * helpers.
     */
    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Views of a system row, stored as the tag of views inflated from
     * activity_message_list_system.
     */
    private class SystemViewHolder {
        private RelativeLayout systemLayout;
        private TextView unreadLabel;
    }

    /**
     * Views of a chat row. msgState is a plain View because only its visibility changes.
     */
    private class MessageViewHolder {
        private TextView name;
        private TextView unreadLabel;
        private TextView message;
        private TextView time;
        private ImageView avatar;
        private View msgState;
    }
}
