/*
 * Gathers what an order confirmation needs into one Serializable object: a delivery address, the
 * list of ShopCarModel cart entries and the total fee as a String.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfrimOrderModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private AcceptAddressInfo address;
    private ArrayList<ShopCarModel> cartList;
    private String total_fee;

    public AcceptAddressInfo getAddress() {
        return address;
    }

    public void setAddress(AcceptAddressInfo address) {
        this.address = address;
    }

    public ArrayList<ShopCarModel> getCartList() {
        return cartList;
    }

    public void setCartList(ArrayList<ShopCarModel> cartList) {
        this.cartList = cartList;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    @Override
    public String toString() {
        // Builds the text from the nested objects' own toString output, so the address and cart
        // items print as their classes define. A null field prints as null.
        return "ConfrimOrderModel{" +
                "address=" + address +
                ", cartList=" + cartList +
                ", total_fee='" + total_fee + '\'' +
                '}';
    }
}
