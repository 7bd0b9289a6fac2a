package com.cyvafen.autopartscustomer.asynctask;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvafen.autopartscustomer.asynctask.base.CommonCallBack;
import com.cyvafen.autopartscustomer.asynctask.base.UpLoadFileCallBack;
import com.cyvafen.autopartscustomer.asynctask.bean.BaseResponse;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the requests BasicRequestOperaction builds, as POST form fields (multipart when a File is
 * among them), tagged with their context. Replies are posted to the main thread, never delivered
 * inline: onSuccess(tag id, bean of the tag's class) when the envelope's code is 1, otherwise
 * onError with a non-null message.
 */
public class ApiAsyncTask {

    private static ApiAsyncTask apiAsyncTask;
    private RequestParamsModel requestParamsModel;

    public static synchronized ApiAsyncTask getInstance() {
        if (apiAsyncTask == null) {
            apiAsyncTask = new ApiAsyncTask();
        }
        return apiAsyncTask;
    }

    /**
     * A new model for every request; doRequestWithMethod(method, url) sends the one handed out last.
     */
    public RequestParamsModel getRequestParamsModel() {
        requestParamsModel = new RequestParamsModel();
        return requestParamsModel;
    }

    /**
     * Every request here is a Post.
     */
    public void doRequestWithMethod(HttpRequestMethod method, String url) {
        final RequestParamsModel model = requestParamsModel;
        final String requestTag = model.apiInterfaceTool.getId();
        final Object beanClassName = model.apiInterfaceTool.getDefaultValue();
        final ApiRequestListener listener = model.apiRequestListener;
        send(url, model.context, model.bodyParamters, new CommonCallBack<BaseResponse>() {
            @Override
            public BaseResponse parseNetworkResponse(Response response) throws Exception {
                String json = response.body().string();
                BaseResponse base = JSON.parseObject(json, BaseResponse.class);
                if (base.getCode() != 1) {
                    return base;
                }
                return (BaseResponse) JSON.parseObject(json, Class.forName((String) beanClassName));
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (response.getCode() == 1) {
                    listener.onSuccess(requestTag, response);
                } else {
                    listener.onError(requestTag, BUSSINESS_ERROR, response.getMsg() == null ? "" : response.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (e instanceof SocketTimeoutException) {
                    listener.onError(requestTag, TIMEOUT_ERROR, "请求超时");
                } else if (e == null) {
                    listener.onError(requestTag, response.code(), response.code() + " " + response.message());
                } else {
                    listener.onError(requestTag, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * The upload form: callBack hears of the upload and its result. headers is always null here.
     */
    public void doRequestWithMethod(HttpRequestMethod method, Context context, String url,
                                    Map<String, Object> params, Object headers, UpLoadFileCallBack callBack) {
        send(url, context, params, callBack);
    }

    /**
     * No reply of a request sent with context is delivered after this.
     */
    public void onCancelRequest(Context context) {
        OkHttpUtils.getInstance().cancelTag(context);
    }

    private void send(String url, Context context, Map<String, Object> params, AbsCallback<?> callBack) {
        PostRequest request = OkHttpUtils.post(url).tag(context);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // null values are left out; Integer and Boolean go as their text
                if (entry.getValue() instanceof File) {
                    request.params(entry.getKey(), (File) entry.getValue());
                } else if (entry.getValue() != null) {
                    request.params(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        request.execute(callBack);
    }

    /**
     * What one request needs: who hears the reply, its tag, its context and its body fields.
     */
    public static class RequestParamsModel {
        private ApiRequestListener apiRequestListener;
        private ApiInterfaceTool apiInterfaceTool;
        private Context context;
        private Map<String, Object> bodyParamters;

        public void setApiRequestListener(ApiRequestListener apiRequestListener) {
            this.apiRequestListener = apiRequestListener;
        }

        public void setApiInterfaceTool(ApiInterfaceTool apiInterfaceTool) {
            this.apiInterfaceTool = apiInterfaceTool;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setBodyParamters(Map<String, Object> bodyParamters) {
            this.bodyParamters = bodyParamters;
        }
    }
}
