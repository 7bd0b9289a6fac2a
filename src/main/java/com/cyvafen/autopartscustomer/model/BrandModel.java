/*
 * Serializable bean for one car line: its id, name and image URL, plus key, a list of
 * CarStyleModel entries nested under it.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

public class BrandModel implements Serializable {
    private String car_line_id;
    private String car_line_name;
    private String car_line_imgurl;
    /**
     * The nested entries are held in a field named key. Any list that is set is stored as given,
     * and the field is null on a new object.
     */
    private List<CarStyleModel> key;

    public String getCar_line_id() {
        return car_line_id;
    }

    public void setCar_line_id(String car_line_id) {
        this.car_line_id = car_line_id;
    }

    public String getCar_line_name() {
        return car_line_name;
    }

    public void setCar_line_name(String car_line_name) {
        this.car_line_name = car_line_name;
    }

    public String getCar_line_imgurl() {
        return car_line_imgurl;
    }

    public void setCar_line_imgurl(String car_line_imgurl) {
        this.car_line_imgurl = car_line_imgurl;
    }

    public List<CarStyleModel> getKey() {
        return key;
    }

    public void setKey(List<CarStyleModel> key) {
        this.key = key;
    }
}
