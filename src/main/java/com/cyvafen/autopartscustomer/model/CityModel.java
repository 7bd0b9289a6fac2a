/*
 * Serializable node of the area tree below province level, with an id, a name and an optional list
 * of children.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 城市
 */
public class CityModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String areas_id;
    private String areas_name;
    /**
     * child reuses this same type, so the tree can nest to any depth; code that walks it must stop
     * when child is null or empty.
     */
    private List<CityModel> child;//区县列表

    public String getAreas_id() {
        return areas_id;
    }

    public void setAreas_id(String areas_id) {
        this.areas_id = areas_id;
    }

    public String getAreas_name() {
        return areas_name;
    }

    public void setAreas_name(String areas_name) {
        this.areas_name = areas_name;
    }

    public List<CityModel> getChild() {
        return child;
    }

    public void setChild(List<CityModel> child) {
        this.child = child;
    }
}
