/*
 * Serializable bean for one product line inside an order. Ids, quantity, price, part code and
 * picture URL are all Strings, so any sum or comparison needs parsing first.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 订单列表中的商品
 */
public class OrderGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_id;
    private String goods_name;
    /**
     * The quantity is text; for example, "2" must be parsed to 2 before multiplying it by a price.
     */
    private String goods_num;//数量
    /**
     * The price is text, so parse it as a decimal before doing arithmetic.
     */
    private String goods_fee;//价格
    private String goods_oem_code;//配件编码
    private String images_url;//商品图片
    /**
     * It is a String flag, so "0".equals(is_comment) tests it and also handles a null value.
     */
    private String is_comment;//0 未评价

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

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_fee() {
        return goods_fee;
    }

    public void setGoods_fee(String goods_fee) {
        this.goods_fee = goods_fee;
    }

    public String getGoods_oem_code() {
        return goods_oem_code;
    }

    public void setGoods_oem_code(String goods_oem_code) {
        this.goods_oem_code = goods_oem_code;
    }

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }
}
