// Stand-in for AbsCallback of the com.lzy.okhttputils HTTP helper (no registry serves it): what one
// request reports. parseNetworkResponse runs on OkHttp's thread; the rest on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Before the request is sent, on the thread that sends it. */
    public void onBefore() {
    }

    /** Turns a reply with a 2xx status into T. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T t);

    /**
     * The request failed: e is null when the reply's status was not 2xx, response is null when no
     * reply came.
     */
    public abstract void onError(Call call, Response response, Exception e);

    /** While the body is written: bytes written, all bytes, fraction 0..1 (1 at the end), bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
