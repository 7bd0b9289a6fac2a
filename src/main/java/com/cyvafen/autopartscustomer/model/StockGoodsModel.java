/*
 * Serializable bean for one product in a shop listing, holding an id, name, price, stock and image
 * URL. Price and stock are Strings, so they must be parsed before any arithmetic or comparison.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 商铺商品
 */
public class StockGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String goods_name;
    /**
     * Text, so "9.90" must be parsed as a decimal before it can be compared with another price.
     */
    private String goods_shop_price;//价格
    /**
     * Text, so a check such as stock greater than zero needs Integer parsing first.
     */
    private String goods_store_count;//库存
    private String goods_image_url;//商品图片

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_shop_price() {
        return goods_shop_price;
    }

    public void setGoods_shop_price(String goods_shop_price) {
        this.goods_shop_price = goods_shop_price;
    }

    public String getGoods_store_count() {
        return goods_store_count;
    }

    public void setGoods_store_count(String goods_store_count) {
        this.goods_store_count = goods_store_count;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }
}
