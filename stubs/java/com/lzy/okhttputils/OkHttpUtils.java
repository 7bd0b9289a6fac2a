// Stand-in for OkHttpUtils of the com.lzy.okhttputils HTTP helper (no registry serves it), on top of
// okhttp3: the set-up ConfigUtil.initNetWork makes, tagged POST requests whose results reach an
// AbsCallback on the main thread, and cancelling by tag.
package com.lzy.okhttputils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils okHttpUtils;
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    /** Calls sent and not yet answered nor cancelled; a reply is delivered only while its call is here. */
    private final List<Call> pendingCalls = Collections.synchronizedList(new ArrayList<Call>());

    /** Nothing here needs the application: requests are sent without it. */
    public static void init(Application application) {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            okHttpUtils = new OkHttpUtils();
        }
        return okHttpUtils;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public void setConnectTimeout(long millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
    }

    public void setReadTimeOut(long millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
    }

    public void setWriteTimeOut(long millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
    }

    public void setCookieStore(MemoryCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        okHttpClient = null;
    }

    /** Only a cached reply would age by this time, and replies to POST requests are never cached. */
    public void setCacheTime(long cacheTime) {
    }

    /** Logs each request's method, URL and reply status under tag. */
    public void debug(final String tag) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Log.d(tag, chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                return response;
            }
        });
        okHttpClient = null;
    }

    public synchronized Call newCall(Request request) {
        if (okHttpClient == null) {
            okHttpClient = builder.build();
        }
        return okHttpClient.newCall(request);
    }

    /**
     * Sends call. callback.onBefore runs at once on this thread and parseNetworkResponse on
     * OkHttp's thread; onResponse/onError are posted to the main thread, never run inline.
     */
    public <T> void execute(final Call call, final AbsCallback<T> callback) {
        callback.onBefore();
        pendingCalls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                deliver(call, new Runnable() {
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(call, new Runnable() {
                            public void run() {
                                callback.onError(call, response, null);
                            }
                        });
                        return;
                    }
                    final T t = callback.parseNetworkResponse(response);
                    deliver(call, new Runnable() {
                        public void run() {
                            callback.onResponse(t);
                        }
                    });
                } catch (final Exception e) {
                    deliver(call, new Runnable() {
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Runnable reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (pendingCalls.remove(call)) {
                    reply.run();
                }
            }
        });
    }

    /** Posts a progress report to the main thread, dropped if call was cancelled meanwhile. */
    public void deliverProgress(final Call call, final Runnable report) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (pendingCalls.contains(call)) {
                    report.run();
                }
            }
        });
    }

    /** Cancels every call sent with tag; none of them reports anything afterwards. */
    public void cancelTag(Object tag) {
        synchronized (pendingCalls) {
            for (Call call : new ArrayList<Call>(pendingCalls)) {
                if (call.request().tag() == tag) {
                    pendingCalls.remove(call);
                    call.cancel();
                }
            }
        }
    }
}
