/*
 * Extends the shared envelope with String data, so this reply's payload comes back as plain text.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

public class DelayAcceptanceResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 延迟验收的提示
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
