// Stands in for the Hyphenate IM SDK's options. They only steer the chat server and the SDK's sync with it,
// neither of which is here, so the setters keep nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setAutoLogin(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void setSortMessageByServerTime(boolean value) {
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
    }
}
