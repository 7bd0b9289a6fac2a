// Stands in for the Hyphenate IM SDK (its chat server can't be had here).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
