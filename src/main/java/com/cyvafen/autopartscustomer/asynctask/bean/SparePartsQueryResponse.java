/*
 * Response type extending BaseResponse whose data payload is a list of ShopDetail entries, the
 * same shape as ShopDetailResponse.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ShopDetail;

import java.util.List;

public class SparePartsQueryResponse extends BaseResponse {

    private List<ShopDetail> data;

    public List<ShopDetail> getData() {
        return data;
    }

    public void setData(List<ShopDetail> data) {
        this.data = data;
    }
}
