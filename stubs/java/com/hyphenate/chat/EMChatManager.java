// Stands in for the Hyphenate IM SDK's chat manager (its chat server can't be had here): conversations live in
// memory per signed-in user, keyed by the peer id; nothing arrives from other users.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are kept in memory all along, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The signed-in user's conversations by peer id (the live map). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new Hashtable<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> conversations = getAllConversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Puts the message in the conversation with its receiver, in progress; then, posted to the main thread, it
     * turns SUCCESS (FAIL when nobody is signed in) and the message listeners hear
     * onMessageChanged(message, null).
     */
    public void sendMessage(final EMMessage message) {
        EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
        getConversation(message.getTo(), type, true).messages.add(message);
        message.status = EMMessage.Status.INPROGRESS;
        final boolean signedIn = EMClient.getInstance().getCurrentUser() != null;
        EMClient.getInstance().handler.post(new Runnable() {
            public void run() {
                message.status = signedIn ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                for (EMMessageListener listener : listeners) {
                    listener.onMessageChanged(message, null);
                }
            }
        });
    }
}
