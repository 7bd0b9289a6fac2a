/*
 * Extends the code and msg envelope with a UserModel data field, so this reply's payload is an
 * object rather than text.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.UserModel;

public class GetUserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 用户详细信息
     */
    private UserModel data;

    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }
}
