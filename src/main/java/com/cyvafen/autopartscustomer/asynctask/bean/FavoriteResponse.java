/*
 * Response type extending BaseResponse whose data payload is a list of FavoriteModel entries, read
 * and replaced via getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.FavoriteModel;

import java.util.List;

public class FavoriteResponse extends BaseResponse {

    private List<FavoriteModel> data;

    public List<FavoriteModel> getData() {
        return data;
    }

    public void setData(List<FavoriteModel> data) {
        this.data = data;
    }
}
