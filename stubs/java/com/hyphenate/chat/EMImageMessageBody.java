// Stands in for the Hyphenate IM SDK's image body (its chat server can't be had here).
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {
    EMImageMessageBody(String localUrl) {
        super(localUrl);
    }
}
