/*
 * Response type extending BaseResponse whose data payload is a list of CarStyleModel entries, read
 * and replaced via getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.CarStyleModel;

import java.util.List;

public class CarModelDetailResponse extends BaseResponse {

    private List<CarStyleModel> data;

    public List<CarStyleModel> getData() {
        return data;
    }

    public void setData(List<CarStyleModel> data) {
        this.data = data;
    }
}
