/*
 * Callbacks a chat row raises for taps and long presses on a message bubble, for the resend
 * control of a failed message, and for the sender avatar.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import com.hyphenate.chat.EMMessage;

public interface ChattingItemClickListener {
    //气泡点击
    boolean onBubbleClick(EMMessage message);

    //气泡长按
    void onBubbleLongClick(EMMessage message);

    //发送失败点击
    void onResendClick(EMMessage message);

    //消息头像点击
    void onUserAvatarClick(String userId);

    //消息头像长按
    void onUserAvatarLongClick(String userId);

}
