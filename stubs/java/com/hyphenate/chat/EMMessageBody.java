// Stands in for the Hyphenate IM SDK's message body base (its chat server can't be had here).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
