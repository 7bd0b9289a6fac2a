/*
 * Carries the full detail of one order: its number and status, a time value for each stage
 * (creation, apply, shipping, completion, appeal, refusal and agreement), the consignee, address
 * and phone, delivery company and tracking data, the refund amount, seller identity, the goods
 * lines as OrderDetailGoodsModel objects, two fee values, and hx user and nick names for both
 * seller and user. Every member is a plain field with a getter and setter that store and return
 * the reference unchanged, with no validation. A field that is never set stays null. toString
 * gathers most fields into one line.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailModel implements Serializable {

    /**
     * With the UID fixed at 1, a field added later is read as null from older streams instead of
     * causing InvalidClassException; changing an existing field to an incompatible type still
     * makes deserialization fail.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * order_status holds the raw status and order_status_name its display text; the two are set
	 * independently, and nothing here keeps them in step.
	 */
	private String order_sn;
	private String order_status;
	private String order_status_name;
	/**
	 * Each stage time is a String kept in whatever format it was given; nothing parses it here, so
	 * ordering or comparing these needs a parser in the caller.
	 */
	private String order_create_time ;
	/**
	 * The apply, appeal, refuse and agree times are independent of the shipping and completion
	 * times; each has its own setter, so any subset may be filled.
	 */
	private String order_apply_time ;
	private String order_shipping_time ;
	private String order_complete_time ;
	private String order_appeal_time ;
	private String order_refuse_time ;
	private String order_agree_time ;
	/**
	 * The consignee, address and mobile fields are independent Strings with no format check, so a
	 * phone number is kept exactly as received.
	 */
	private String order_consignee ;
	private String order_address ;
	private String order_mobile ;
	/**
	 * Company, tracking number, courier and courier phone all remain null until their setters run.
	 */
	private String delivery_company ;
	private String delivery_sn ;
	private String delivery_people ;
	private String delivery_mobile ;
	/**
	 * Like the other amounts this is a String, so a value such as "12.50" keeps its trailing zero
	 * for display, while arithmetic needs parsing first.
	 */
	private String order_refund_amount ;
	private String seller_name ;
	private String seller_head_pic ;
	private String seller_id ;
	private String seller_mobile ;
	/**
	 * The element type OrderDetailGoodsModel is Serializable, so Java serialization can write this
	 * whole model. The getter returns this same list, so a caller that modifies it modifies the
	 * order.
	 */
	private ArrayList<OrderDetailGoodsModel> goods_list ;
    /**
     * order_total_fee and order_fee are two separate stored values; nothing in this class derives
     * one from the other or from the goods lines.
     */
    private String order_total_fee;
    private String order_fee;
    /**
     * Seller and user each have an hx user name and nick name; all four Strings are only stored
     * and returned here.
     */
    private String seller_hx_user_name;
    private String seller_hx_nick_name;
    private String user_hx_user_name;
    private String user_hx_nick_name;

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

    public String getOrder_apply_time() {
        return order_apply_time;
    }

    public void setOrder_apply_time(String order_apply_time) {
        this.order_apply_time = order_apply_time;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getOrder_shipping_time() {
        return order_shipping_time;
    }

    public void setOrder_shipping_time(String order_shipping_time) {
        this.order_shipping_time = order_shipping_time;
    }

    public String getOrder_complete_time() {
        return order_complete_time;
    }

    public void setOrder_complete_time(String order_complete_time) {
        this.order_complete_time = order_complete_time;
    }

    public String getOrder_appeal_time() {
        return order_appeal_time;
    }

    public void setOrder_appeal_time(String order_appeal_time) {
        this.order_appeal_time = order_appeal_time;
    }

    public String getOrder_refuse_time() {
        return order_refuse_time;
    }

    public void setOrder_refuse_time(String order_refuse_time) {
        this.order_refuse_time = order_refuse_time;
    }

    public String getOrder_agree_time() {
        return order_agree_time;
    }

    public void setOrder_agree_time(String order_agree_time) {
        this.order_agree_time = order_agree_time;
    }

    public String getOrder_consignee() {
        return order_consignee;
    }

    public void setOrder_consignee(String order_consignee) {
        this.order_consignee = order_consignee;
    }

    public String getOrder_address() {
        return order_address;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public String getOrder_mobile() {
        return order_mobile;
    }

    public void setOrder_mobile(String order_mobile) {
        this.order_mobile = order_mobile;
    }

    public String getDelivery_company() {
        return delivery_company;
    }

    public void setDelivery_company(String delivery_company) {
        this.delivery_company = delivery_company;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public String getDelivery_people() {
        return delivery_people;
    }

    public void setDelivery_people(String delivery_people) {
        this.delivery_people = delivery_people;
    }

    public String getDelivery_mobile() {
        return delivery_mobile;
    }

    public void setDelivery_mobile(String delivery_mobile) {
        this.delivery_mobile = delivery_mobile;
    }

    public String getOrder_refund_amount() {
        return order_refund_amount;
    }

    public void setOrder_refund_amount(String order_refund_amount) {
        this.order_refund_amount = order_refund_amount;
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_mobile() {
        return seller_mobile;
    }

    public void setSeller_mobile(String seller_mobile) {
        this.seller_mobile = seller_mobile;
    }

    /**
     * Neither direction makes a copy: the list passed to the setter is the one returned later.
     */
    public ArrayList<OrderDetailGoodsModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<OrderDetailGoodsModel> goods_list) {
        this.goods_list = goods_list;
    }

    public String getOrder_total_fee() {
        return order_total_fee;
    }

    public void setOrder_total_fee(String order_total_fee) {
        this.order_total_fee = order_total_fee;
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

    public String getUser_hx_user_name() {
        return user_hx_user_name;
    }

    public void setUser_hx_user_name(String user_hx_user_name) {
        this.user_hx_user_name = user_hx_user_name;
    }

    public String getUser_hx_nick_name() {
        return user_hx_nick_name;
    }

    public void setUser_hx_nick_name(String user_hx_nick_name) {
        this.user_hx_nick_name = user_hx_nick_name;
    }

    @Override
    public String toString() {
        // Leaves out seller_id and seller_mobile. A null field prints as the text null inside
        // quotes, for example order_sn='null'.
        return "OrderDetailModel{" +
                "order_sn='" + order_sn + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", order_create_time='" + order_create_time + '\'' +
                ", order_apply_time='" + order_apply_time + '\'' +
                ", order_shipping_time='" + order_shipping_time + '\'' +
                ", order_complete_time='" + order_complete_time + '\'' +
                ", order_appeal_time='" + order_appeal_time + '\'' +
                ", order_refuse_time='" + order_refuse_time + '\'' +
                ", order_agree_time='" + order_agree_time + '\'' +
                ", order_consignee='" + order_consignee + '\'' +
                ", order_address='" + order_address + '\'' +
                ", order_mobile='" + order_mobile + '\'' +
                ", delivery_company='" + delivery_company + '\'' +
                ", delivery_sn='" + delivery_sn + '\'' +
                ", delivery_people='" + delivery_people + '\'' +
                ", delivery_mobile='" + delivery_mobile + '\'' +
                ", order_refund_amount='" + order_refund_amount + '\'' +
                ", seller_name='" + seller_name + '\'' +
                ", seller_head_pic='" + seller_head_pic + '\'' +
                ", goods_list=" + goods_list +
                ", order_total_fee='" + order_total_fee + '\'' +
                ", order_fee='" + order_fee + '\'' +
                ", seller_hx_user_name='" + seller_hx_user_name + '\'' +
                ", seller_hx_nick_name='" + seller_hx_nick_name + '\'' +
                ", user_hx_user_name='" + user_hx_user_name + '\'' +
                ", user_hx_nick_name='" + user_hx_nick_name + '\'' +
                '}';
    }
}
