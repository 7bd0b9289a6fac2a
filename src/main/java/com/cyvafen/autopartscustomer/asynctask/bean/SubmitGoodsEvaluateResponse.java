/*
 * Extends BaseResponse with a String data field, so this reply's payload comes back as plain text.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class SubmitGoodsEvaluateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 提交评价的提示
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
