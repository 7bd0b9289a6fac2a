/*
 * Holds one goods category row as a mutable bean that can be serialized. The getters and setters
 * store and return values unchanged. The numeric fields are ints, so an id, parent, level, order
 * or show flag that was never set reads as 0, while the name and image text read as null.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//商品分类消息列表Model类
public class QueryGoodsClassModel implements Serializable{

    /**
     * The getter and setter both repeat this exact spelling, so any code that fills or reads the
     * field by name must match it character for character.
     */
    private String parts_parts_class_nameclass_id;
    private int parts_class_id;
    private int parts_parent_id;
    private int parts_level;
    private int parts_orderby;
    /**
     * Nothing here limits the flag to 0 or 1, and any int is stored as given.
     */
    private int parts_is_show;
    private String parts_image_url;


    public int getParts_class_id() {
        return parts_class_id;
    }
    public void setParts_class_id(int parts_class_id) {
        this.parts_class_id = parts_class_id;
    }

    public String getParts_parts_class_nameclass_id() {
        return parts_parts_class_nameclass_id;
    }
    public void setParts_parts_class_nameclass_id(String parts_parts_class_nameclass_id) {
        this.parts_parts_class_nameclass_id = parts_parts_class_nameclass_id;
    }

    public int getParts_parent_id() {
        return parts_parent_id;
    }
    public void setParts_parent_id(int parts_parent_id) {
        this.parts_parent_id = parts_parent_id;
    }

    public int getParts_level() {
        return parts_level;
    }
    public void setParts_level(int parts_level) {
        this.parts_level = parts_level;
    }

    public int getParts_orderby() {
        return parts_orderby;
    }
    public void setParts_orderby(int parts_orderby) {
        this.parts_orderby = parts_orderby;
    }

    public int getParts_is_show() {
        return parts_is_show;
    }
    public void setParts_is_show(int parts_is_show) {
        this.parts_is_show = parts_is_show;
    }

    public String getParts_image_url() {
        return parts_image_url;
    }
    public void setParts_image_url(String parts_image_url) {
        this.parts_image_url = parts_image_url;
    }
}
