// Stands in for the Hyphenate IM SDK's file body (its chat server can't be had here).
package com.hyphenate.chat;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    EMNormalFileMessageBody(String localUrl) {
        super(localUrl);
    }
}
