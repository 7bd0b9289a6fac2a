/*
 * data is a List of OrderModel, one element per item in the reply's array, and it stays null if
 * nothing sets it.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.OrderModel;

import java.util.List;

public class OrderListResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 订单列表
     */
    private List<OrderModel> data;

    public List<OrderModel> getData() {
        return data;
    }

    public void setData(List<OrderModel> data) {
        this.data = data;
    }
}
