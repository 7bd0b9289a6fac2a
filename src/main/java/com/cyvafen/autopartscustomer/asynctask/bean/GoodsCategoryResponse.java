/*
 * Response type extending BaseResponse whose data payload is a list of GoodsCategoryModel entries,
 * exposed through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;

import java.util.List;

public class GoodsCategoryResponse extends BaseResponse {

    private List<GoodsCategoryModel> data;

    public List<GoodsCategoryModel> getData() {
        return data;
    }

    public void setData(List<GoodsCategoryModel> data) {
        this.data = data;
    }
}
