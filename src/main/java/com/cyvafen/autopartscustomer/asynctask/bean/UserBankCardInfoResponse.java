/*
 * Response type extending BaseResponse whose data payload is a single UserBankCardInfoModel,
 * exposed through a plain getter and setter.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.UserBankCardInfoModel;

public class UserBankCardInfoResponse extends BaseResponse {

    private UserBankCardInfoModel data;

    public UserBankCardInfoModel getData() {
        return data;
    }

    public void setData(UserBankCardInfoModel data) {
        this.data = data;
    }
}
