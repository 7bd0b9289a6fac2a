/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single PayModel exposed through accessors.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.PayModel;

public class PayOrderRequestResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private PayModel data;

    public PayModel getData() {
        return data;
    }

    public void setData(PayModel data) {
        this.data = data;
    }
}
