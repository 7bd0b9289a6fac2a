/*
 * Pairs an image id with its URL. No serialVersionUID is declared, so any change to this class
 * changes the UID the JVM computes for it.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class ProductDetailImageUrlModel implements Serializable{

	private String images_id;
	private String images_url;

	public String getImages_id() {
		return images_id;
	}

	public void setImages_id(String images_id) {
		this.images_id = images_id;
	}

	public String getImages_url() {
		return images_url;
	}

	public void setImages_url(String images_url) {
		this.images_url = images_url;
	}
	

}
