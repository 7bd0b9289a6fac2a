/*
 * Response type extending BaseResponse whose data payload is a list of AdvertisModel entries,
 * exposed through getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.AdvertisModel;

import java.util.List;

public class BannerResponse extends BaseResponse {

    private List<AdvertisModel> data;

    public List<AdvertisModel> getData() {
        return data;
    }

    public void setData(List<AdvertisModel> data) {
        this.data = data;
    }
}
