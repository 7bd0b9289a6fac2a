/*
 * Extends BaseResponse with a String data field, so this reply's payload is handled as text only.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class ConfirmPayResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 确认付款的提示
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
