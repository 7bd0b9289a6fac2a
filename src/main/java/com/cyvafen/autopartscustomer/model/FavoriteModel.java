/*
 * Serializable bean for one favourite goods item: id, name, image, guarantee flag, suitable
 * vehicle classes, OEM code, seller name, price, sales count and seller location. Every field is a
 * String, and each accessor only reads or writes its own field.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class FavoriteModel implements Serializable {

	private String goods_id;
	private String goods_name;  //商品名称
	private String goods_img_url;  // 图片
	/**
	 * The guarantee flag is a String, not a boolean. The values to compare against come from
	 * whatever fills the bean.
	 */
	private String is_guaranteed;  //是否质保
	/**
	 * The suitable vehicle classes arrive as one String rather than a list. Any splitting happens
	 * outside this bean.
	 */
	private String goods_suit_vehicleclass_list;  //适用车型
	private String goods_OEM_code;  //OEM编码
	private String seller_name;  //商家名称
	/**
	 * Price and sales count are Strings, so sorting or summing them needs parsing first. As text,
	 * "10" sorts before "9".
	 */
	private String goods_shop_price;  //售价
	private String goods_sales_sum;  //销量
	private String seller_area2;  //商家位置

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

	public String getGoods_img_url() {
		return goods_img_url;
	}

	public void setGoods_img_url(String goods_img_url) {
		this.goods_img_url = goods_img_url;
	}

	public String getIs_guaranteed() {
		return is_guaranteed;
	}

	public void setIs_guaranteed(String is_guaranteed) {
		this.is_guaranteed = is_guaranteed;
	}

	public String getGoods_suit_vehicleclass_list() {
		return goods_suit_vehicleclass_list;
	}

	public void setGoods_suit_vehicleclass_list(String goods_suit_vehicleclass_list) {
		this.goods_suit_vehicleclass_list = goods_suit_vehicleclass_list;
	}

	public String getGoods_OEM_code() {
		return goods_OEM_code;
	}

	public void setGoods_OEM_code(String goods_OEM_code) {
		this.goods_OEM_code = goods_OEM_code;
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

	public String getSeller_area2() {
		return seller_area2;
	}

	public void setSeller_area2(String seller_area2) {
		this.seller_area2 = seller_area2;
	}
}
