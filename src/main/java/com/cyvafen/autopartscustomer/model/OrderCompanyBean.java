/*
 * Holds four String values for an order's company (image URL, id, name and the field spelled
 * stastus), set through either the constructor or the setters.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class OrderCompanyBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public OrderCompanyBean() {}
    /**
     * All arguments are Strings, so a call that swaps their order still compiles and stores values
     * in the wrong fields; the no-argument constructor leaves all four null.
     */
    public OrderCompanyBean(String companyImageUrl, String id, String name,
                            String stastus) {
        this.companyImageUrl = companyImageUrl;
        this.id = id;
        this.name = name;
        this.stastus = stastus;
    }
    private String companyImageUrl;
    private String id;
    private String name;
    private String stastus;
    public String getCompanyImageUrl() {
        return companyImageUrl;
    }
    public void setCompanyImageUrl(String companyImageUrl) {
        this.companyImageUrl = companyImageUrl;
    }
    public String getStastus() {
        return stastus;
    }
    public void setStastus(String stastus) {
        this.stastus = stastus;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
