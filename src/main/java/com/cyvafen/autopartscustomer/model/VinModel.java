package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * Serializable holder of vehicle details looked up by VIN. Every field, including IDs, year and
 * displacement, is a String and stays null until set. With no declared serialVersionUID, adding,
 * removing or renaming a field changes the computed one, so instances serialized before the change
 * will no longer deserialize. Accessor names keep the fields' underscores, so renaming either one
 * changes the property name that reflection-based mapping sees.
 */
public class VinModel implements Serializable {

    /**
     * 索引ID
     */
    private String v_id;

    /**
     * 车架号
     */
    private String v_vin;

    /**
     * 品牌名称
     */
    private String v_brand_name;

    /**
     * 车系名称
     */
    private String v_car_line_name;

    /**
     * 车型名称
     */
    private String v_class_name;

    /**
     * 年款
     */
    private String v_model_year;

    /**
     * 排量
     */
    private String v_displacement;

    /**
     * 变速箱
     */
    private String v_gear_box;

    /**
     * 车型描述
     */
    private String v_info;

    /**
     * 车型ID
     */
    private String class_id;

    /**
     * 车型图片地址
     */
    private String class_imgurl;

    /**
     * 品牌ID
     */
    private String brand_id;

    /**
     * 品牌图片地址
     */
    private String brand_imgurl;

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_vin() {
        return v_vin;
    }

    public void setV_vin(String v_vin) {
        this.v_vin = v_vin;
    }

    public String getV_brand_name() {
        return v_brand_name;
    }

    public void setV_brand_name(String v_brand_name) {
        this.v_brand_name = v_brand_name;
    }

    public String getV_car_line_name() {
        return v_car_line_name;
    }

    public void setV_car_line_name(String v_car_line_name) {
        this.v_car_line_name = v_car_line_name;
    }

    public String getV_class_name() {
        return v_class_name;
    }

    public void setV_class_name(String v_class_name) {
        this.v_class_name = v_class_name;
    }

    public String getV_model_year() {
        return v_model_year;
    }

    public void setV_model_year(String v_model_year) {
        this.v_model_year = v_model_year;
    }

    public String getV_displacement() {
        return v_displacement;
    }

    public void setV_displacement(String v_displacement) {
        this.v_displacement = v_displacement;
    }

    public String getV_gear_box() {
        return v_gear_box;
    }

    public void setV_gear_box(String v_gear_box) {
        this.v_gear_box = v_gear_box;
    }

    public String getV_info() {
        return v_info;
    }

    public void setV_info(String v_info) {
        this.v_info = v_info;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_imgurl() {
        return class_imgurl;
    }

    public void setClass_imgurl(String class_imgurl) {
        this.class_imgurl = class_imgurl;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_imgurl() {
        return brand_imgurl;
    }

    public void setBrand_imgurl(String brand_imgurl) {
        this.brand_imgurl = brand_imgurl;
    }
}
