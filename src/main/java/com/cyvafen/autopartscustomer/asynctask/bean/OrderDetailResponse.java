/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single OrderDetailModel exposed through getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.OrderDetailModel;

public class OrderDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private OrderDetailModel data;

    public OrderDetailModel getData() {
        return data;
    }

    public void setData(OrderDetailModel data) {
        this.data = data;
    }
}
