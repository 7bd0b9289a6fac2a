/*
 * Holds the detail of one product: name, price, classify, OEM code, guarantee terms, stock,
 * comment and sales counts, content, sale state, the seller's identity and hx names, collect
 * state, and two lists, one for suitable vehicle classes and one for images as
 * ProductDetailImageUrlModel entries. Every field is a plain reference, set and returned without
 * checks or copies.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情实体类
 */

public class ProductDetailModel implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding,
	 * removing or renaming any member changes it, and an instance serialized before the change
	 * then fails to deserialize with InvalidClassException.
	 */
	private String goods_name;
	/**
	 * Price, stock, comment, sales and collect counts are all Strings, so arithmetic or numeric
	 * comparison needs parsing first; as text, "9" sorts after "10".
	 */
	private String goods_shop_price;
	private String goods_classify;
	private String goods_oem_code;
	/**
	 * The guarantee and on-sale flags are Strings, so a test on them compares text and must allow
	 * for null when the value was never set.
	 */
	private String goods_is_guaranteed;
	private String goods_acceptance_time;
	private String goods_store_count;
	private String goods_comment_count;
	private String goods_content;
	private String goods_is_on_sale;
	private String goods_sales_sum;
	private String seller_id;
	private String seller_name;
	private String seller_head_pic;
	private String seller_mobile;
	/**
	 * The guarantee date and km are set separately from goods_is_guaranteed, and nothing here
	 * keeps the three consistent.
	 */
	private String goods_guaranteed_date;
	private String goods_guaranteed_km;
	private String hx_user_name;
	private String hx_nick_name;
	private String collect_count;
	private String is_collected;
	/**
	 * Serializing this model succeeds only if every element of both lists is Serializable.
	 * ProductDetailImageUrlModel is, and the vehicle-class element type must be as well.
	 */
	private List<SuitVehicleClassModel> goods_suit_vehicleclass_list;
	private List<ProductDetailImageUrlModel> goods_image_url;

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

	public String getSeller_mobile() {
		return seller_mobile;
	}

	public void setSeller_mobile(String seller_mobile) {
		this.seller_mobile = seller_mobile;
	}

	public String getGoods_classify() {
		return goods_classify;
	}

	public void setGoods_classify(String goods_classify) {
		this.goods_classify = goods_classify;
	}

	public String getGoods_oem_code() {
		return goods_oem_code;
	}

	/**
	 * The parameter differs from the field only in case, so goods_oem_code here resolves to the
	 * field without "this.". Renaming the parameter to goods_oem_code would make this line assign
	 * the parameter to itself and leave the field unchanged.
	 */
	public void setGoods_oem_code(String goods_OEM_code) {
		goods_oem_code = goods_OEM_code;
	}

	public String getGoods_is_guaranteed() {
		return goods_is_guaranteed;
	}

	public void setGoods_is_guaranteed(String goods_is_guaranteed) {
		this.goods_is_guaranteed = goods_is_guaranteed;
	}

	public String getGoods_acceptance_time() {
		return goods_acceptance_time;
	}

	public void setGoods_acceptance_time(String goods_acceptance_time) {
		this.goods_acceptance_time = goods_acceptance_time;
	}

	public String getGoods_store_count() {
		return goods_store_count;
	}

	public void setGoods_store_count(String goods_store_count) {
		this.goods_store_count = goods_store_count;
	}

	public String getGoods_comment_count() {
		return goods_comment_count;
	}

	public void setGoods_comment_count(String goods_comment_count) {
		this.goods_comment_count = goods_comment_count;
	}

	public String getGoods_content() {
		return goods_content;
	}

	public void setGoods_content(String goods_content) {
		this.goods_content = goods_content;
	}

	public String getGoods_is_on_sale() {
		return goods_is_on_sale;
	}

	public void setGoods_is_on_sale(String goods_is_on_sale) {
		this.goods_is_on_sale = goods_is_on_sale;
	}

	public String getGoods_sales_sum() {
		return goods_sales_sum;
	}

	public void setGoods_sales_sum(String goods_sales_sum) {
		this.goods_sales_sum = goods_sales_sum;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this model; the matching setter
	 * is further down.
	 */
	public List<SuitVehicleClassModel> getGoods_suit_vehicleclass_list() {
		return goods_suit_vehicleclass_list;
	}

	public String getGoods_guaranteed_date() {
		return goods_guaranteed_date;
	}

	public void setGoods_guaranteed_date(String goods_guaranteed_date) {
		this.goods_guaranteed_date = goods_guaranteed_date;
	}

	public String getGoods_guaranteed_km() {
		return goods_guaranteed_km;
	}

	public void setGoods_guaranteed_km(String goods_guaranteed_km) {
		this.goods_guaranteed_km = goods_guaranteed_km;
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

	

	public String getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public String getIs_collected() {
		return is_collected;
	}

	public void setIs_collected(String is_collected) {
		this.is_collected = is_collected;
	}

	public void setGoods_suit_vehicleclass_list(
			List<SuitVehicleClassModel> goods_suit_vehicleclass_list) {
		this.goods_suit_vehicleclass_list = goods_suit_vehicleclass_list;
	}

	/**
	 * Returns the same list the setter received, with its entries in whatever order the caller
	 * supplied.
	 */
	public List<ProductDetailImageUrlModel> getGoods_image_url() {
		return goods_image_url;
	}

	public void setGoods_image_url(
			List<ProductDetailImageUrlModel> goods_image_url) {
		this.goods_image_url = goods_image_url;
	}

}
