/*
 * Response type extending BaseResponse whose data payload is a list of ShopDetail entries, exposed
 * through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ShopDetail;

import java.util.List;

public class ShopDetailResponse extends BaseResponse {

    private List<ShopDetail> data;

    public List<ShopDetail> getData() {
        return data;
    }

    public void setData(List<ShopDetail> data) {
        this.data = data;
    }
}
