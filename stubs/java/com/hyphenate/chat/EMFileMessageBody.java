// Stands in for the Hyphenate IM SDK's body of a message carrying a local file (its chat server can't be had here,
// so nothing is uploaded and there is no remote copy).
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    /** The local path the message was made from. */
    public String getLocalUrl() {
        return localUrl;
    }

    public String getFileName() {
        return new File(localUrl).getName();
    }
}
