/*
 * Response type extending BaseResponse whose data payload is a single InitializeUserModel, exposed
 * through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.InitializeUserModel;

public class InitializeResponse extends BaseResponse {

    private InitializeUserModel data;

    public InitializeUserModel getData() {
        return data;
    }

    public void setData(InitializeUserModel data) {
        this.data = data;
    }
}
