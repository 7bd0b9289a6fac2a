/*
 * Response type extending BaseResponse whose data payload is a list of GoodsCategoryModel entries,
 * the same element type GoodsCategoryResponse uses.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;

import java.util.List;

public class SecondLevelCategoryResponse extends BaseResponse {

    private List<GoodsCategoryModel> data;

    public List<GoodsCategoryModel> getData() {
        return data;
    }

    public void setData(List<GoodsCategoryModel> data) {
        this.data = data;
    }
}
