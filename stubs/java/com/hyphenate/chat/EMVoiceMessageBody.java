// Stands in for the Hyphenate IM SDK's voice body (its chat server can't be had here).
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    EMVoiceMessageBody(String localUrl, int length) {
        super(localUrl);
        this.length = length;
    }

    /** Seconds. */
    public int getLength() {
        return length;
    }
}
