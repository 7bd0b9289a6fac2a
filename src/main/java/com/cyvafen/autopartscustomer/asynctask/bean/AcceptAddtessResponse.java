/*
 * Response type extending BaseResponse whose data payload is a list of AcceptAddressInfo entries,
 * read and replaced via getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.AcceptAddressInfo;

import java.util.List;

public class AcceptAddtessResponse extends BaseResponse {

    private List<AcceptAddressInfo> data;

    public List<AcceptAddressInfo> getData() {
        return data;
    }

    public void setData(List<AcceptAddressInfo> data) {
        this.data = data;
    }
}
