/*
 * Serializable bean for a parts category, with its child categories held in key as a list of
 * GoodsSecondLevelCategoryModel. Level, sort order and visibility arrive as Strings, and the bean
 * stores them without checking against the values listed beside the fields.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类别
 */
public class GoodsCategoryModel implements Serializable {

    private String parts_class_id;
    private String parts_class_name;
    private String parts_parent_id;         //父类id
    private String parts_level;         //1或2
    /**
     * The sort position is a String, so ordering by it as text puts "10" before "9". Parse it
     * before sorting.
     */
    private String parts_orderby;        //排序
    /**
     * Compare against "0" and "1" as Strings, or parse first. A null value matches neither.
     */
    private String parts_is_show;         //是否显示 0隐藏 1显示
    private String parts_image_url;         //一级配件品类图
    /**
     * The child categories are stored as given and are null until set, so callers check before
     * iterating.
     */
    private List<GoodsSecondLevelCategoryModel> key;

    public List<GoodsSecondLevelCategoryModel> getKey() {
        return key;
    }

    public void setKey(List<GoodsSecondLevelCategoryModel> key) {
        this.key = key;
    }

    public String getParts_class_id() {
        return parts_class_id;
    }

    public void setParts_class_id(String parts_class_id) {
        this.parts_class_id = parts_class_id;
    }

    public String getParts_class_name() {
        return parts_class_name;
    }

    public void setParts_class_name(String parts_class_name) {
        this.parts_class_name = parts_class_name;
    }

    public String getParts_parent_id() {
        return parts_parent_id;
    }

    public void setParts_parent_id(String parts_parent_id) {
        this.parts_parent_id = parts_parent_id;
    }

    public String getParts_level() {
        return parts_level;
    }

    public void setParts_level(String parts_level) {
        this.parts_level = parts_level;
    }

    public String getParts_orderby() {
        return parts_orderby;
    }

    public void setParts_orderby(String parts_orderby) {
        this.parts_orderby = parts_orderby;
    }

    public String getParts_is_show() {
        return parts_is_show;
    }

    public void setParts_is_show(String parts_is_show) {
        this.parts_is_show = parts_is_show;
    }

    public String getParts_image_url() {
        return parts_image_url;
    }

    public void setParts_image_url(String parts_image_url) {
        this.parts_image_url = parts_image_url;
    }
}
