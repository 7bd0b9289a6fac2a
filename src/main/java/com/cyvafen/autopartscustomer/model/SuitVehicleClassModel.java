/*
 * Wraps a single vehicle class name in a serializable bean, and the name stays null until the
 * setter runs.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//适用车型分类Model类
public class SuitVehicleClassModel implements Serializable {

    private String vehicleclass_name;

    public String getVehicleclass_name() {
        return vehicleclass_name;
    }

    public void setVehicleclass_name(String vehicleclass_name) {
        this.vehicleclass_name = vehicleclass_name;
    }
}
