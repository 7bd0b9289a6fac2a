/*
 * data is a list of ProvinceModel, and each one holds its cities in child, so one reply carries
 * the whole nested area tree.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ProvinceModel;

import java.util.List;

public class GetAreasTreeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 地区树
     */
    private List<ProvinceModel> data;

    public List<ProvinceModel> getData() {
        return data;
    }

    public void setData(List<ProvinceModel> data) {
        this.data = data;
    }
}
