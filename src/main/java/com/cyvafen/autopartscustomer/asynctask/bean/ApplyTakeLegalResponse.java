/*
 * Carries this reply's data as a String next to the inherited code and msg, with plain getters and
 * setters.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class ApplyTakeLegalResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 申请（取消）介入的提示
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
