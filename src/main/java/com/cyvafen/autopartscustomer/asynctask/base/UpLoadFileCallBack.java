/*
 * Adapts the CommonCallBack hooks of one upload to ApiUpLoadListener. The reply body is read with
 * fastjson as a BaseResponse, and onResponse picks success or a business error by its code.
 * onError maps a transport failure to a timeout code, the HTTP status, or -1.
 */
package com.cyvafen.autopartscustomer.asynctask.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvafen.autopartscustomer.asynctask.ApiUpLoadListener;
import com.cyvafen.autopartscustomer.asynctask.bean.BaseResponse;

import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reports an upload to its ApiUpLoadListener under requestTag: onUpLoadBefore first, onProgress
 * while the files are sent, then onSuccess with the server's msg (a String) or onError.
 */
public class UpLoadFileCallBack extends CommonCallBack<BaseResponse> {

    private String requestTag;
    private ApiUpLoadListener apiUpLoadListener;

    /**
     * context is not stored, and a null listener would make every callback throw.
     */
    public UpLoadFileCallBack(Context context, String requestTag, ApiUpLoadListener apiUpLoadListener) {
        this.requestTag = requestTag;
        this.apiUpLoadListener = apiUpLoadListener;
    }

    @Override
    public void onBefore() {
        apiUpLoadListener.onUpLoadBefore();
    }

    @Override
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        apiUpLoadListener.onProgress(currentSize, totalSize, progress, networkSpeed);
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response) throws Exception {
        // Reads the whole body as text, and a body that is not valid JSON makes fastjson throw out
        // of this method.
        return JSON.parseObject(response.body().string(), BaseResponse.class);
    }

    @Override
    public void onResponse(BaseResponse response) {
        String msg = response.getMsg() == null ? "" : response.getMsg();
        // Only code 1 counts as success; any other code, such as 0, reaches onError as
        // BUSSINESS_ERROR with the server's msg.
        if (response.getCode() == 1) {
            apiUpLoadListener.onSuccess(requestTag, msg);
        } else {
            apiUpLoadListener.onError(requestTag, BUSSINESS_ERROR, msg);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // This check comes first, so a timeout reports TIMEOUT_ERROR with fixed text.
        if (e instanceof SocketTimeoutException) {
            apiUpLoadListener.onError(requestTag, TIMEOUT_ERROR, "请求超时");
        } else if (e == null) {
            // No exception means an HTTP failure, so response must be non-null here; for example,
            // status 404 gives code 404 and the text "404 Not Found".
            apiUpLoadListener.onError(requestTag, response.code(), response.code() + " " + response.message());
        } else {
            // String.valueOf turns a null message into the text "null".
            apiUpLoadListener.onError(requestTag, -1, String.valueOf(e.getMessage()));
        }
    }
}
