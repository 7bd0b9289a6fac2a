/*
 * Describes one goods line of an order detail: name, image, quantity, fee, OEM code and id, plus a
 * return reason, a return description and two lists of image URLs. Every value is a plain
 * reference, stored and returned as given. OrderDetailModel holds a list of these.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailGoodsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goods_name;
    private String goods_image_url;
    /**
     * Quantity and fee are kept as Strings, so any arithmetic needs parsing first, and a null or
     * non-numeric value makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    private String goods_num;
    private String goods_fee;
    private String goods_oem_code;
    private String good_id;
    private String return_reason;
    private String return_description;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public String getReturn_description() {
        return return_description;
    }

    public void setReturn_description(String return_description) {
        this.return_description = return_description;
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

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model directly.
     */
    public ArrayList<String> getReturn_images() {
        return return_images;
    }

    public void setReturn_images(ArrayList<String> return_images) {
        this.return_images = return_images;
    }

    public ArrayList<String> getDelivery_images() {
        return delivery_images;
    }

    public void setDelivery_images(ArrayList<String> delivery_images) {
        this.delivery_images = delivery_images;
    }

    /**
     * These are declared after the accessors but are still ordinary fields; both stay null until
     * set, because nothing creates an empty list.
     */
    private ArrayList<String> return_images;
    private ArrayList<String> delivery_images;

    @Override
    public String toString() {
        // Labels return_reason as "reason" and return_description as "description", and leaves out
        // goods_oem_code and good_id, so this output never shows those two.
        return "OrderDetailGoodsModel{" +
                "goods_name='" + goods_name + '\'' +
                ", goods_image_url='" + goods_image_url + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", goods_fee='" + goods_fee + '\'' +
                ", reason='" + return_reason + '\'' +
                ", description='" + return_description + '\'' +
                ", return_images=" + return_images +
                ", delivery_images=" + delivery_images +
                '}';
    }
}
