/*
 * Serializable bean for one entry in a GoodsCategoryModel key list: id, name, parent category id,
 * level and sort position, all as Strings, with no children of its own.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class GoodsSecondLevelCategoryModel implements Serializable {

    private String parts_class_id;
    private String parts_class_name;  //名称
    /**
     * Holds the parent's id as a String. Nothing ties it to the parent object whose list contains
     * this entry.
     */
    private String parts_parent_id; //父品类
    private String parts_level; // 级别
    /**
     * The order value is text, so compare parsed numbers. As text, "10" sorts before "9".
     */
    private String parts_orderby;  //排序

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
}
