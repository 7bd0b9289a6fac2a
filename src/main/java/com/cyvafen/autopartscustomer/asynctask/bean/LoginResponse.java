/*
 * Extends the code and msg envelope with a UserModel data field, so this reply returns an object.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.UserModel;

public class LoginResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
    /**
     * 登录后的用户
     */
    private UserModel data;

    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }
}
