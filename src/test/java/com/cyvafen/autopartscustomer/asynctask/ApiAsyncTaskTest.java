/*
 * Each test starts a MockWebServer, points the JVM-wide HTTP proxy properties at it and drives one
 * BasicRequestOperaction call whose outcome comes back through an ApiRequestListener. The listener
 * only appends to the shared replies list, and await idles the Robolectric main looper until
 * enough entries exist, so every assertion on replies follows an await or an explicit idle. The
 * cases cover a reply decoded into the tag's bean, a business error code, a read timeout, a
 * context cancelled before delivery and a multipart upload reporting before, progress and success.
 */
package com.cyvafen.autopartscustomer.asynctask;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;

import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.asynctask.base.CommonCallBack;
import com.cyvafen.autopartscustomer.asynctask.bean.BannerResponse;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests reach an in-test server through the JVM proxy setting, as the app reaches its server here. */
@RunWith(RobolectricTestRunner.class)
public class ApiAsyncTaskTest {

    /**
     * Requests travel through the proxy, so the recorded request line carries this absolute URL
     * rather than a bare path.
     */
    static final String BASE = "http://api.autoparts.example/AppApi/";
    MockWebServer server;
    /**
     * A success adds two entries (tag, then bean) and an error adds one string, so await(2) waits
     * for one success and await(1) for one error.
     */
    final List<Object> replies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A server that TestHost started is stopped first so that its pooled connections are
        // dropped and cannot be reused once the proxy points at this server.
        TestHost.stop();
        server = new MockWebServer();
        server.start();
        // These are JVM-wide properties; they are set only after start, once the host name and
        // port are known.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Idles the main looper until n replies came, or 10 s passed. */
    void await(int n) throws InterruptedException {
        // On timeout the loop just returns; the following assertions then fail on the short
        // replies list.
        for (long end = System.currentTimeMillis() + 10000; replies.size() < n && System.currentTimeMillis() < end; ) {
            // Replies are posted to the main thread, so nothing reaches the listener until the
            // looper is idled.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    final ApiRequestListener listener = new ApiRequestListener() {
        public void onSuccess(String tag, Object o) {
            replies.add(tag);
            replies.add(o);
        }

        public void onError(String tag, int code, String message) {
            replies.add(tag + " " + code + " " + message);
        }
    };

    void queryLocalService(Context context) {
        BasicRequestOperaction.getInstance().queryLocalService(context, listener, null);
    }

    @Test
    public void replyArrivesAsTheTagsBean() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"\",\"data\":[{\"ad_type\":\"2\",\"ad_goods_id\":\"7\"}]}"));
        queryLocalService(RuntimeEnvironment.getApplication());
        // takeRequest blocks until the background call reaches the server, which happens before
        // any reply is delivered.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST " + BASE + "ad/getLocalService HTTP/1.1", request.getRequestLine());
        assertEquals("limit=4", request.getBody().readUtf8());
        await(2);
        assertEquals("LocalService", replies.get(0));
        assertEquals("7", ((BannerResponse) replies.get(1)).getData().get(0).getAd_goods_id());
    }

    @Test
    public void businessErrorBringsTheServersMessage() throws Exception {
        // A code of 0 is reported through onError as BUSSINESS_ERROR with the server's msg text.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"暂无数据\"}"));
        queryLocalService(RuntimeEnvironment.getApplication());
        await(1);
        assertEquals("[LocalService " + CommonCallBack.BUSSINESS_ERROR + " 暂无数据]", replies.toString());
    }

    @Test
    public void timeoutReportsTimeoutError() throws Exception {
        // NO_RESPONSE holds the connection open with no reply, so only the read timeout can end
        // the call.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        // 300 ms lets the timeout land well inside await's 10 s; the finally block restores 10000
        // because the OkHttpUtils instance is shared by later tests.
        OkHttpUtils.getInstance().setReadTimeOut(300);
        try {
            queryLocalService(RuntimeEnvironment.getApplication());
            await(1);
        } finally {
            OkHttpUtils.getInstance().setReadTimeOut(10000);
        }
        assertEquals("[LocalService " + CommonCallBack.TIMEOUT_ERROR + " 请求超时]", replies.toString());
    }

    @Test
    public void cancelledContextGetsNoReply() throws Exception {
        // A distinct wrapper context stands for one screen, so cancelling it targets only the
        // request issued with it.
        Context screen = new ContextWrapper(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"\",\"data\":[]}"));
        queryLocalService(screen);
        // the reply is posted to the main thread but not yet delivered when the screen goes
        for (long end = System.currentTimeMillis() + 10000; shadowOf(getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            // Loops while the main looper is idle, that is until the reply has been posted but not
            // yet run.
            Thread.sleep(10);
        }
        // Cancelling between the post and the idle checks that an already-queued delivery is
        // dropped, not only a request still in flight.
        ApiAsyncTask.getInstance().onCancelRequest(screen);
        shadowOf(getMainLooper()).idle();
        assertTrue(replies.isEmpty());
    }

    @Test
    public void uploadReportsBeforeProgressAndSuccess() throws Exception {
        File image = File.createTempFile("img", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // 300000 bytes give the multipart body real content to report progress over.
            out.write(new byte[300000]);
        }
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"评价成功\"}"));
        final List<Float> progress = new ArrayList<>();
        ApiUpLoadListener upLoadListener = new ApiUpLoadListener() {
            public void onSuccess(String tag, Object o) {
                replies.add(tag + " " + o.toString());
            }

            public void onError(String tag, int code, String message) {
                replies.add(tag + " " + code + " " + message);
            }

            public void onUpLoadBefore() {
                replies.add("before");
            }

            public void onProgress(long current, long total, float fraction, long speed) {
                progress.add(fraction);
            }
        };
        ArrayList<File> images = new ArrayList<>();
        images.add(image);
        BasicRequestOperaction.getInstance().submitEvaluateGoods(RuntimeEnvironment.getApplication(), upLoadListener,
                "1", "t", "100001", "3", "5", Boolean.TRUE, "好", images, "0", "s");
        // onUpLoadBefore and onSuccess each add one entry; progress goes to its own list.
        await(2);
        assertEquals("[before, SubmitGoodsEvaluateRequest 评价成功]", replies.toString());
        // The final progress callback must report exactly 1.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body.contains("name=\"img_file[0]\"; filename=\"" + image.getName() + "\""));
        // Boolean.TRUE is sent as the text "true", four bytes, hence Content-Length: 4.
        assertTrue(body.contains("name=\"anonymous\"\r\nContent-Length: 4\r\n\r\ntrue"));
    }
}
