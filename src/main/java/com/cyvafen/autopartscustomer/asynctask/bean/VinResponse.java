/*
 * Response type extending BaseResponse whose data payload is a single VinModel, exposed through
 * accessors.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.VinModel;

public class VinResponse extends BaseResponse {

    private VinModel data;

    public VinModel getData() {
        return data;
    }

    public void setData(VinModel data) {
        this.data = data;
    }
}
