/*
 * Serializable bean for one goods type, pairing a String id with a display name. It has only a
 * no-argument constructor, so the fields are filled through the setters.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 商品类型（原厂、品牌、二手、4S）
 */
public class InitializeClassify implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goods_type_id;
    private String goods_type_name;

    public String getGoods_type_id() {
        return goods_type_id;
    }

    public void setGoods_type_id(String goods_type_id) {
        this.goods_type_id = goods_type_id;
    }

    public String getGoods_type_name() {
        return goods_type_name;
    }

    public void setGoods_type_name(String goods_type_name) {
        this.goods_type_name = goods_type_name;
    }
}
