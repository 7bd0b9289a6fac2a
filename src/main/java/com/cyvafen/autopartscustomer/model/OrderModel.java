/*
 * Summarises one order for a list: seller name, id, picture, phone and hx names, order type,
 * number, status and its display name, goods count, fee, an appeal marker, and the goods lines as
 * OrderGoodsModel entries. Unlike OrderDetailModel it carries no stage times or delivery data. It
 * also has a boolean extended flag, read and set through isExtended and setExtended, that no other
 * field depends on.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable {

    /**
     * Fixed at 1; getSerialVersionUID returns this same constant.
     */
    private static final long serialVersionUID = 1L;
	private String seller_name;
	private String seller_id;
	private String seller_head_pic;
	private String seller_mobile;
	private String order_type;
	private String order_sn;
	private String order_status;
	private String order_status_name;
	/**
	 * goods_num and order_fee are Strings, so each must be parsed before fees across orders can be
	 * summed.
	 */
	private String goods_num;
	private String order_fee;
    private String seller_hx_user_name;
    private String seller_hx_nick_name;

	/**
	 * As a primitive it starts false and can never be null, unlike every String field. It is not
	 * transient, so it is written with the rest when serialized, but toString does not show it.
	 */
	private boolean extended;
    /**
     * Kept as a String rather than a boolean, so a check must compare text and handle null when
     * the value is unset.
     */
    private String is_appeal;
	/**
	 * 订单商品清单
	 */
	private ArrayList<OrderGoodsModel> order_goods_list;

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	public String getIs_appeal() {
		return is_appeal;
	}

	public void setIs_appeal(String is_appeal) {
		this.is_appeal = is_appeal;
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

	public String getSeller_mobile() {
		return seller_mobile;
	}

	public void setSeller_mobile(String seller_mobile) {
		this.seller_mobile = seller_mobile;
	}

	public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getOrder_fee() {
        return order_fee;
    }

    public void setOrder_fee(String order_fee) {
        this.order_fee = order_fee;
    }

    public String getSeller_hx_user_name() {
        return seller_hx_user_name;
    }

    public void setSeller_hx_user_name(String seller_hx_user_name) {
        this.seller_hx_user_name = seller_hx_user_name;
    }

    public String getSeller_hx_nick_name() {
        return seller_hx_nick_name;
    }

    public void setSeller_hx_nick_name(String seller_hx_nick_name) {
        this.seller_hx_nick_name = seller_hx_nick_name;
    }

    /**
     * Static, so it is called on the class rather than an instance, and it always yields 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    /**
     * Serializing an OrderModel succeeds only if every element of this list is itself
     * Serializable. The getter returns the list itself, so a caller's changes reach the model.
     */
    public ArrayList<OrderGoodsModel> getOrder_goods_list() {
        return order_goods_list;
    }

    public void setOrder_goods_list(ArrayList<OrderGoodsModel> order_goods_list) {
        this.order_goods_list = order_goods_list;
    }

    @Override
    public String toString() {
        // Omits seller_id, seller_mobile, extended and is_appeal, so two orders that differ only
        // in those print the same.
        return "OrderModel{" +
                "seller_name='" + seller_name + '\'' +
                ", seller_head_pic='" + seller_head_pic + '\'' +
                ", order_type='" + order_type + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", order_fee='" + order_fee + '\'' +
                ", seller_hx_user_name='" + seller_hx_user_name + '\'' +
                ", seller_hx_nick_name='" + seller_hx_nick_name + '\'' +
                ", order_goods_list=" + order_goods_list +
                '}';
    }
}
