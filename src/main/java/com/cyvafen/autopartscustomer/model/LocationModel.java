/*
 * Serializable bean for one location fix, holding a city and address as text and latitude and
 * longitude as doubles.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 定位信息
 */
public class LocationModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String city;//城市
    private String address;//地址
    /**
     * Primitive doubles default to 0.0, so an unset position reads as 0,0 rather than null.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
