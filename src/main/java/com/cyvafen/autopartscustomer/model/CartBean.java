/*
 * Plain holder for a goods id and a store id. It has no accessors and does not implement
 * Serializable.
 */
package com.cyvafen.autopartscustomer.model;

public class CartBean{
	private String goodsid;
	private String storeid;
}
