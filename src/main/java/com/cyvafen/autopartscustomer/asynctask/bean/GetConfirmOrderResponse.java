/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single ConfrimOrderModel exposed through getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ConfrimOrderModel;

public class GetConfirmOrderResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private ConfrimOrderModel data;

    public ConfrimOrderModel getData() {
        return data;
    }

    public void setData(ConfrimOrderModel data) {
        this.data = data;
    }
}
