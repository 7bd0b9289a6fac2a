package com.cyvafen.autopartscustomer.asynctask;

/**
 * Like ApiRequestListener, plus a pre-upload hook and byte-level progress reports.
 */
public interface ApiUpLoadListener {
    void onSuccess(String requestTag, Object o);

    void onError(String requestTag, int errorCode, String message);

    void onUpLoadBefore();

    /**
     * @param currentSize  当前上传的字节数
     * @param totalSize    总字节数
     * @param progress     进度 ,0.456 -> 45.6%
     * @param networkSpeed 秒读写字节数
     */
    void onProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
