/*
 * Response type extending BaseResponse whose data payload is a single GetGoodsCommentModel,
 * exposed through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.GetGoodsCommentModel;

public class GetGoodsCommentResponse extends BaseResponse {

    private GetGoodsCommentModel data;

    public GetGoodsCommentModel getData() {
        return data;
    }

    public void setData(GetGoodsCommentModel data) {
        this.data = data;
    }
}
