/*
 * Response type extending BaseResponse with a fixed serialVersionUID; its data payload is typed as
 * a concrete ArrayList of ShopCarModel rather than a List.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ShopCarModel;

import java.util.ArrayList;

public class GetShopCarDataResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    private ArrayList<ShopCarModel> data;

    public ArrayList<ShopCarModel> getData() {
        return data;
    }

    public void setData(ArrayList<ShopCarModel> data) {
        this.data = data;
    }
}
