// Stands in for the Hyphenate IM SDK (its chat server can't be had here).
package com.hyphenate.chat;

public class EMGroupManager {
    /** Groups come from the chat server; without it there are none to load. */
    public void loadAllGroups() {
    }
}
