/*
 * Carries one cart line update: goods id, quantity, user id and selection state. It is either
 * built in one step with the four-argument constructor or filled through setters after the
 * no-argument one. toString prints every field, with the strings in quotes.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//刷新购物车后台通知类Model类
public class RefreshShopCarModel implements Serializable {

    /**
     * A fixed serial version lets serialized instances stay readable while the field layout
     * remains compatible.
     */
    private static final long serialVersionUID = 1L;

    private String cart_goods_id;
    /**
     * The quantity is kept as text, and no parsing or range check is done here.
     */
    private String cart_num;
    private String cart_user_id;
    /**
     * False when the no-argument constructor is used and no setter has run.
     */
    private boolean cart_selected;//是否选中标识

    public RefreshShopCarModel() {
    }

    public RefreshShopCarModel(String cart_goods_id, String cart_num, String cart_user_id, boolean cart_selected) {
        this.cart_goods_id = cart_goods_id;
        this.cart_num = cart_num;
        this.cart_user_id = cart_user_id;
        this.cart_selected = cart_selected;
    }

    public String getCart_goods_id() {
        return cart_goods_id;
    }

    public void setCart_goods_id(String cart_goods_id) {
        this.cart_goods_id = cart_goods_id;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getCart_user_id() {
        return cart_user_id;
    }

    public void setCart_user_id(String cart_user_id) {
        this.cart_user_id = cart_user_id;
    }

    public boolean isCart_selected() {
        return cart_selected;
    }

    public void setCart_selected(boolean cart_selected) {
        this.cart_selected = cart_selected;
    }

    @Override
    public String toString() {
        return "RefreshShopCarModel{" +
                "cart_goods_id='" + cart_goods_id + '\'' +
                ", cart_num='" + cart_num + '\'' +
                ", cart_user_id='" + cart_user_id + '\'' +
                ", cart_selected=" + cart_selected +
                '}';
    }
}
