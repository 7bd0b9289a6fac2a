/*
 * Serializable bean for one seller's shop: name, picture, description and contact number, the
 * seller's goods as a list of StockGoodsModel, and further seller fields. Setters store what they
 * receive without checks, so goods_list stays null until it is set.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

public class BusinessShopModel implements Serializable {

    private String seller_name;   //商家
    private String seller_head_pic; //  商家图片
    private String seller_description; // 介绍
    /**
     * The contact number is a String, so leading zeros and symbols are kept exactly as given.
     */
    private String  seller_mobile; //  联系方式
    private List<StockGoodsModel> goods_list; //商品信息

    /**
     * Uses the same names as the hx fields in HXFriendsModel.
     */
    private String hx_user_name;
    private String hx_nick_name;
    /**
     * The type and 4s fields are kept as raw strings. The bean does no parsing, so callers decide
     * what their values mean.
     */
    private String seller_seller_type;
    private String seller_4s;

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_head_pic() {
        return seller_head_pic;
    }

    public void setSeller_head_pic(String seller_head_pic) {
        this.seller_head_pic = seller_head_pic;
    }

    public String getSeller_description() {
        return seller_description;
    }

    public void setSeller_description(String seller_description) {
        this.seller_description = seller_description;
    }

    public String getSeller_mobile() {
        return seller_mobile;
    }

    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }

    public List<StockGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<StockGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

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

    public String getSeller_seller_type() {
        return seller_seller_type;
    }

    public void setSeller_seller_type(String seller_seller_type) {
        this.seller_seller_type = seller_seller_type;
    }

    public String getSeller_4s() {
        return seller_4s;
    }

    public void setSeller_4s(String seller_4s) {
        this.seller_4s = seller_4s;
    }
}
