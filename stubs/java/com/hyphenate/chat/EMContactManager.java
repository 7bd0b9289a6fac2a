// Stands in for the Hyphenate IM SDK (its chat server can't be had here).
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
    /** No other user is here to answer an invitation, so the listener is never called. */
    public void setContactListener(EMContactListener listener) {
    }

    /** Sends the invitation; it needs a signed-in user and a name to invite. */
    public void addContact(String username, String reason) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("not logged in");
        }
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("invalid username");
        }
    }
}
