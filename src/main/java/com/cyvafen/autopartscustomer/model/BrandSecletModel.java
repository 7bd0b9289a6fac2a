/*
 * Serializable bean for one brand in a selection list. It holds an id, a display name and an icon
 * URL, all as Strings, with getters and setters that store values as given and apply no checks.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 品牌选择
 */
public class BrandSecletModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String brand_id;
    private String brand_name;//品牌名
    private String brand_imgurl;//品牌图标

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_imgurl() {
        return brand_imgurl;
    }

    public void setBrand_imgurl(String brand_imgurl) {
        this.brand_imgurl = brand_imgurl;
    }
}
