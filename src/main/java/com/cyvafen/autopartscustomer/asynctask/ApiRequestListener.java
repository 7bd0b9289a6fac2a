/*
 * Callback pair reporting a tagged request's result object or error code.
 */
package com.cyvafen.autopartscustomer.asynctask;

public interface ApiRequestListener {
    void onSuccess(String requestTag, Object o);

    void onError(String requestTag, int errorCode, String message);
}
