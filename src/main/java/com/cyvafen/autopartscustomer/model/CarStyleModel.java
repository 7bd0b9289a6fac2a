/*
 * Serializable bean for one car model, holding an id, name, picture URL, sales status and model
 * year. Every field is a String, and the accessors store values unchanged with no validation.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 车型
 */
public class CarStyleModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String class_id;
    private String class_name;//车型名称
    private String class_imgurl;//车型图片
    private String class_sales_status;//销售状态
    /**
     * Because the model year is text, sorting on it compares characters, not numbers, unless the
     * value is parsed first.
     */
    private String class_model_year;//年款

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_imgurl() {
        return class_imgurl;
    }

    public void setClass_imgurl(String class_imgurl) {
        this.class_imgurl = class_imgurl;
    }

    public String getClass_sales_status() {
        return class_sales_status;
    }

    public void setClass_sales_status(String class_sales_status) {
        this.class_sales_status = class_sales_status;
    }

    public String getClass_model_year() {
        return class_model_year;
    }

    public void setClass_model_year(String class_model_year) {
        this.class_model_year = class_model_year;
    }
}
