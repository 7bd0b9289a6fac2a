/*
 * Response type extending BaseResponse whose data payload is a single BusinessShopModel, exposed
 * through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.BusinessShopModel;

public class BusinessShopResponse extends BaseResponse {

    private BusinessShopModel data;

    public BusinessShopModel getData() {
        return data;
    }

    public void setData(BusinessShopModel data) {
        this.data = data;
    }
}
