/*
 * Response type extending BaseResponse whose data payload is a list of BrandSecletModel entries,
 * read and replaced via getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.BrandSecletModel;

import java.util.List;

public class BrandSecletResponse extends BaseResponse {

    private List<BrandSecletModel> data;

    public List<BrandSecletModel> getData() {
        return data;
    }

    public void setData(List<BrandSecletModel> data) {
        this.data = data;
    }
}
