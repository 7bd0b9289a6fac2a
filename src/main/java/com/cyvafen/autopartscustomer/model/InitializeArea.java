/*
 * Serializable pair of an area's name and id, built either empty for setter-based filling or
 * through the two-argument constructor.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 初始化地区
 */
public class InitializeArea implements Serializable {

    private static final long serialVersionUID = 1L;
    private String areas_name;//地区名
    private String areas_id;//地区id

    public InitializeArea() {
    }

    /**
     * Takes the name first and the id second, the reverse of InitializeBrand's id-first order, so
     * check the argument order at call sites.
     */
    public InitializeArea(String areas_name, String areas_id) {
        this.areas_name = areas_name;
        this.areas_id = areas_id;
    }

    public String getAreas_name() {
        return areas_name;
    }

    public void setAreas_name(String areas_name) {
        this.areas_name = areas_name;
    }

    public String getAreas_id() {
        return areas_id;
    }

    public void setAreas_id(String areas_id) {
        this.areas_id = areas_id;
    }
}
