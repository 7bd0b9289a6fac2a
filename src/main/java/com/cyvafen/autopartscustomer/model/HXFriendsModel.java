/*
 * Serializable bean for one contact entry: hx user name, hx nick name, image URL and mobile
 * number, all Strings with plain accessors.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class HXFriendsModel implements Serializable{
    /**
     * Uses the same names as the hx fields in BusinessShopModel.
     */
    private String hx_user_name;
    private String hx_nick_name;
    private String img_url;
    private String mobile;

    public String getHx_user_name() {
        return hx_user_name;
    }

    public void setHx_user_name(String hx_user_name) {
        this.hx_user_name = hx_user_name;
    }

    public String getHx_nick_name() {
        return hx_nick_name;
    }

    public void setHx_nick_name(String hx_nick_name) {
        this.hx_nick_name = hx_nick_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
