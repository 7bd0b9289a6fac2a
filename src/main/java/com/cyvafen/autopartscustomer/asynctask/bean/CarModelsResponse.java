/*
 * data is a List of BrandModel, with one entry per element of the reply's JSON array; it stays
 * null if nothing sets it.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.BrandModel;

import java.util.List;

public class CarModelsResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 车系列表
     */
    private List<BrandModel> data;

    public List<BrandModel> getData() {
        return data;
    }

    public void setData(List<BrandModel> data) {
        this.data = data;
    }
}
