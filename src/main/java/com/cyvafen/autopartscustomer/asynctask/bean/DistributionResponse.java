/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single DistributionModel exposed through getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.DistributionModel;

public class DistributionResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private DistributionModel data;

    public DistributionModel getData() {
        return data;
    }

    public void setData(DistributionModel data) {
        this.data = data;
    }
}
