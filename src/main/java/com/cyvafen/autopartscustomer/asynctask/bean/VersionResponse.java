/*
 * Response type extending BaseResponse with a fixed serialVersionUID, whose data payload is a
 * single VersionModel exposed through accessors.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.VersionModel;

public class VersionResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private VersionModel data;

    public VersionModel getData() {
        return data;
    }

    public void setData(VersionModel data) {
        this.data = data;
    }
}
