/*
 * Represents one goods line in the cart, with identifiers, display text, price, quantity, stock
 * ceiling and a selection flag. Every numeric value is held as a string, so callers parse
 * cart_num, goods_store_count and goods_shop_price themselves before comparing or summing.
 * ShopCarModel collects these lines for one seller in its goods_list.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//购物车商品列表Model类
public class ShopCarGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A separate field from cart_goods_id below, and the two can hold different values.
     */
    private String cart_id;
    private String cart_goods_id;
    private String goods_name;
    private String image_url;
    private String goods_suit_vehicleclass_list;
    private String goods_oem_code;
    /**
     * The price text is stored as received, with no formatting or rounding.
     */
    private String goods_shop_price;
    private String cart_num;//商品数量
    /**
     * Like cart_num this is a string, so a quantity check means parsing both. For example, a
     * cart_num of "3" against a value of "2" here means the line asks for more than this ceiling.
     */
    private String goods_store_count;//商品最大购买量
    private boolean cart_selected;//是否选中标识

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getCart_goods_id() {
        return cart_goods_id;
    }

    public void setCart_goods_id(String cart_goods_id) {
        this.cart_goods_id = cart_goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getGoods_suit_vehicleclass_list() {
        return goods_suit_vehicleclass_list;
    }

    public void setGoods_suit_vehicleclass_list(String goods_suit_vehicleclass_list) {
        this.goods_suit_vehicleclass_list = goods_suit_vehicleclass_list;
    }

    public String getGoods_oem_code() {
        return goods_oem_code;
    }

    public void setGoods_oem_code(String goods_oem_code) {
        this.goods_oem_code = goods_oem_code;
    }

    public String getGoods_shop_price() {
        return goods_shop_price;
    }

    public void setGoods_shop_price(String goods_shop_price) {
        this.goods_shop_price = goods_shop_price;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getGoods_store_count() {
        return goods_store_count;
    }

    public void setGoods_store_count(String goods_store_count) {
        this.goods_store_count = goods_store_count;
    }

    public boolean isCart_selected() {
        return cart_selected;
    }

    public void setCart_selected(boolean cart_selected) {
        this.cart_selected = cart_selected;
    }

    @Override
    public String toString() {
        // ShopCarModel.toString prints its goods_list through ArrayList.toString, which calls this
        // method once for each line.
        return "ShopCarGoodsModel{" +
                "cart_id='" + cart_id + '\'' +
                ", cart_goods_id='" + cart_goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", image_url='" + image_url + '\'' +
                ", goods_suit_vehicleclass_list='" + goods_suit_vehicleclass_list + '\'' +
                ", goods_oem_code='" + goods_oem_code + '\'' +
                ", goods_shop_price='" + goods_shop_price + '\'' +
                ", cart_num='" + cart_num + '\'' +
                ", cart_selected='" + cart_selected + '\'' +
                '}';
    }
}
