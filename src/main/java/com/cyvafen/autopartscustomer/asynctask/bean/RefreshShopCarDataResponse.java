/*
 * Adds a String data field to the inherited code and msg, so this reply's payload is read as text.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class RefreshShopCarDataResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 刷新购物车的提示
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
