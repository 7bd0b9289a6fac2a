/*
 * Holds the data behind a goods detail view. It covers goods identity, image, fitment text, OEM
 * code, price, sales and stock, plus the seller's name, area, mobile, hx names, avatar and id.
 * Price, sales, stock and distance are all strings, so any arithmetic needs parsing by the caller,
 * and is_guaranteed is the only int. Two short constructors fill just the seller contact part, and
 * everything else comes through setters, which leaves untouched fields null or 0.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//商品详情Model类
public class ShopDetail implements Serializable {

    private String goods_id;//商品ID
    private String parts_class_id;//配件id
    private String goods_name;//商品名称
    private String goods_img_url;//商品图片
    private String goods_suit_vehicleclass_list;//适配车辆
    private String goods_oem_code;//原厂编码
    private String seller_name;//卖家公司名称
    /**
     * Reads 0 when never set, and getIs_guaranteed cannot tell that apart from an explicit 0.
     */
    private int is_guaranteed;//正品保证
    private String goods_shop_price;//配件价格
    private String goods_sales_sum;//成交量
    private String areas_name;//卖家公司所在地
    private String seller_mobile;//卖家手机号
    private String hx_user_name;//环信用户名
    private String hx_nick_name;//环信昵称
    private String seller_head_pic;//卖家头像地址
    private String goods_store_count;//商品库存
    /**
     * The distance is kept as text. No unit or format is fixed here, and the value is stored and
     * returned unchanged.
     */
    private String distance;
    /**
     * Filled only by the five-argument constructor or setSeller_id. The four-argument constructor
     * leaves it null.
     */
    private String seller_id;

    public ShopDetail() {

    }

    /**
     * The five-argument form puts the fourth argument into goods_img_url and the fifth into
     * seller_id, and leaves seller_head_pic null. The argument order is mobile, hx user name,
     * seller name, image, seller id.
     */
    public ShopDetail(String seller_mobile, String hx_user_name, String seller_name, String goods_img_url,String seller_id) {
        this.seller_mobile = seller_mobile;
        this.hx_user_name = hx_user_name;
        this.seller_name = seller_name;
        this.goods_img_url = goods_img_url;
        this.seller_id=seller_id;
    }

    /**
     * The first three arguments match the five-argument form, but here the fourth String goes into
     * seller_head_pic and seller_id stays null. The two forms differ only in how many arguments
     * they take, so passing four strings instead of five changes which image field is filled. For
     * example, new ShopDetail(m, u, n, p) sets seller_head_pic to p and leaves goods_img_url null.
     */
    public ShopDetail(String seller_mobile, String hx_user_name, String seller_name, String seller_head_pic) {
        this.seller_mobile = seller_mobile;
        this.hx_user_name = hx_user_name;
        this.seller_name = seller_name;
        this.seller_head_pic = seller_head_pic;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getParts_class_id() {
        return parts_class_id;
    }

    public void setParts_class_id(String parts_class_id) {
        this.parts_class_id = parts_class_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img_url() {
        return goods_img_url;
    }

    public void setGoods_img_url(String goods_img_url) {
        this.goods_img_url = goods_img_url;
    }

    public int getIs_guaranteed() {
        return is_guaranteed;
    }

    public void setIs_guaranteed(int is_guaranteed) {
        this.is_guaranteed = is_guaranteed;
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

    /**
     * The parameter is spelled differently from the field, but it writes goods_oem_code, the same
     * field that getGoods_oem_code reads.
     */
    public void setGoods_oem_code(String goods_OEM_code) {
        this.goods_oem_code = goods_OEM_code;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getGoods_shop_price() {
        return goods_shop_price;
    }

    public void setGoods_shop_price(String goods_shop_price) {
        this.goods_shop_price = goods_shop_price;
    }

    public String getGoods_sales_sum() {
        return goods_sales_sum;
    }

    public void setGoods_sales_sum(String goods_sales_sum) {
        this.goods_sales_sum = goods_sales_sum;
    }

    public String getAreas_name() {
        return areas_name;
    }

    public void setAreas_name(String areas_name) {
        this.areas_name = areas_name;
    }

    public String getSeller_mobile() {
        return seller_mobile;
    }

    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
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

    public String getSeller_head_pic() {
        return seller_head_pic;
    }

    public void setSeller_head_pic(String seller_head_pic) {
        this.seller_head_pic = seller_head_pic;
    }

    public String getGoods_store_count() {
        return goods_store_count;
    }

    public void setGoods_store_count(String goods_store_count) {
        this.goods_store_count = goods_store_count;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
