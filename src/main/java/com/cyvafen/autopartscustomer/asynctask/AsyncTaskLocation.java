/*
 * start() calls onPreExecute on the caller's thread, runs doInBackground on a shared seven-thread
 * pool, then posts its result through a Handler to onPostExecute.
 */
package com.cyvafen.autopartscustomer.asynctask;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskLocation {

    private static ExecutorService executorService = Executors.newFixedThreadPool(7);

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Object data = doInBackground();
            handler.obtainMessage(0, data).sendToTarget();
        }
    };

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onPostExecute(msg.obj);
            return true;
        }
    };

    /**
     * Binds to the constructing thread's Looper, which then runs onPostExecute; callback is
     * declared earlier because field initializers run in textual order.
     */
    private Handler handler = new Handler(callback);

    public void start() {
        onPreExecute();
        executorService.execute(runnable);
    }

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected abstract void onPostExecute(Object result);
}
