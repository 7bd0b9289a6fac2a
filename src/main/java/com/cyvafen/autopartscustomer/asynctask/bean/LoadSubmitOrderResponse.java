/*
 * Adds a String data field to the inherited envelope, so this reply's payload is a single piece of
 * text.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class LoadSubmitOrderResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 新建订单的订单号
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
