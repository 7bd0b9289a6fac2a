/*
 * Groups one seller's cart lines: seller id, name and avatar, an ArrayList of ShopCarGoodsModel
 * entries, and a seller-level selection flag. Nothing here keeps cart_selected in step with the
 * flags of the lines in goods_list, so any agreement between them is left to the calling code.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

//购物车列表Model类
public class ShopCarModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String seller_id;
    private String seller_name;
    private String seller_head_pic;
    /**
     * Null until the setter runs, and then the exact list reference that was passed in, so callers
     * check for null before iterating.
     */
    private ArrayList<ShopCarGoodsModel> goods_list;
    private boolean cart_selected;//是否选中标识

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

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

    public ArrayList<ShopCarGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<ShopCarGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public boolean isCart_selected() {
        return cart_selected;
    }

    public void setCart_selected(boolean cart_selected) {
        this.cart_selected = cart_selected;
    }

    @Override
    public String toString() {
        return "ShopCarModel{" +
                "seller_id='" + seller_id + '\'' +
                ", seller_name='" + seller_name + '\'' +
                ", seller_head_pic='" + seller_head_pic + '\'' +
                ", goods_list=" + goods_list +
                '}';
    }
}
