/*
 * Holds one delivery address as a Serializable bean, so the whole address can be passed between
 * screens or nested inside ConfrimOrderModel. Region data comes in three levels, and each level
 * has an id plus a display name. The street detail sits in address_address, and a combined text is
 * kept in address. Setters store values as given, with no checks and no values derived from other
 * fields.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 收货地址model
 */
public class AcceptAddressInfo implements Serializable {

	private String address_id;  //收货地址Id
	private String address_consignee;  //收货人
	private String address_mobile;  //手机号

	/**
	 * Each region level keeps its id and its _name in separate fields that are set separately.
	 * Nothing keeps an id and its name in step.
	 */
	private String address_area_id1;  // 区
	private String address_area_id1_name;  // 区
	private String address_area_id2;  // 市
	private String address_area_id2_name;  // 市
	private String address_area_id3;  // 省
	private String address_area_id3_name;  // 省

	private String address_address;  //地址
	/**
	 * Stored on its own. Setting the region or street fields does not rebuild this combined value.
	 */
	private String address; //联合地址

	public String getAddress_consignee() {
		return address_consignee;
	}

	public void setAddress_consignee(String address_consignee) {
		this.address_consignee = address_consignee;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress_mobile() {
		return address_mobile;
	}

	public void setAddress_mobile(String address_mobile) {
		this.address_mobile = address_mobile;
	}

	public String getAddress_area_id1() {
		return address_area_id1;
	}

	public void setAddress_area_id1(String address_area_id1) {
		this.address_area_id1 = address_area_id1;
	}

	public String getAddress_area_id1_name() {
		return address_area_id1_name;
	}

	public void setAddress_area_id1_name(String address_area_id1_name) {
		this.address_area_id1_name = address_area_id1_name;
	}

	public String getAddress_area_id2() {
		return address_area_id2;
	}

	public void setAddress_area_id2(String address_area_id2) {
		this.address_area_id2 = address_area_id2;
	}

	public String getAddress_area_id2_name() {
		return address_area_id2_name;
	}

	public void setAddress_area_id2_name(String address_area_id2_name) {
		this.address_area_id2_name = address_area_id2_name;
	}

	public String getAddress_area_id3() {
		return address_area_id3;
	}

	public void setAddress_area_id3(String address_area_id3) {
		this.address_area_id3 = address_area_id3;
	}

	public String getAddress_area_id3_name() {
		return address_area_id3_name;
	}

	public void setAddress_area_id3_name(String address_area_id3_name) {
		this.address_area_id3_name = address_area_id3_name;
	}

	public String getAddress_zipcode() {
		return address_zipcode;
	}

	public void setAddress_zipcode(String address_zipcode) {
		this.address_zipcode = address_zipcode;
	}

	/**
	 * Declared below its accessors. Field order has no effect on the bean or on how it serializes.
	 */
	private String address_zipcode;  //邮编

	public String getAddress_address() {
		return address_address;
	}

	public void setAddress_address(String address_address) {
		this.address_address = address_address;
	}

	public int getAddress_is_default() {
		return address_is_default;
	}

	public void setAddress_is_default(int address_is_default) {
		this.address_is_default = address_is_default;
	}

	/**
	 * The only int field here, so a new instance starts at 0 rather than null. Callers compare it
	 * as a number, not as text.
	 */
	private int address_is_default;  //默认地址

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}



}
