package com.cyvafen.autopartscustomer.asynctask.bean;

import java.io.Serializable;

/**
 * Every reply comes in one envelope: {"code":1,"msg":"...","data":...}. code 1 is success, any
 * other code a business error whose text is msg. Subclasses hold data in the type their callers
 * read.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private int code;//1 成功，其他为业务错误
    private String msg;//服务端提示

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
