/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single OrderMessageModel exposed through getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.OrderMessageModel;

public class LoadOrderMessageResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private OrderMessageModel data;

    public OrderMessageModel getData() {
        return data;
    }

    public void setData(OrderMessageModel data) {
        this.data = data;
    }
}
