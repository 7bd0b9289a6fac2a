/*
 * Abstract okhttputils callback base that adds app-defined error codes, above the HTTP status
 * range, for timeouts and business failures.
 */
package com.cyvafen.autopartscustomer.asynctask.base;

import com.lzy.okhttputils.callback.AbsCallback;

public abstract class CommonCallBack<T> extends AbsCallback<T> {

    //  初始化自定义错误码
    public static final int TIMEOUT_ERROR = 600;//  请求超时
    public static final int BUSSINESS_ERROR = 610;//业务异常
}
