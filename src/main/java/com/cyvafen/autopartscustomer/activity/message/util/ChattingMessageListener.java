/*
 * Callback contract through which ChattingTool hands incoming and changed SDK messages to the
 * listener registered for the current chat.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import com.hyphenate.chat.EMMessage;

/**
 * Callbacks for chat message events.
 *
 */
public interface ChattingMessageListener {
    void onMessageReceived(EMMessage message, boolean myChatContact);

    void onMessageChanged(EMMessage message, Object change);
}
