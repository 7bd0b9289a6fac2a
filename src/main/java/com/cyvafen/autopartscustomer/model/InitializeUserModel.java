/*
 * Bundles area, brand, other, goods-type and payment data into one Serializable value that is
 * filled through setters and read back through getters, with no copying or checks. No constructor
 * sets anything, so every field stays null until its setter runs, and toString then prints "null"
 * for that part.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 初始化userModel
 */
public class InitializeUserModel implements Serializable {

    /**
     * Fixed at 1, so adding a field later keeps older serialized instances readable, with the new
     * field left null.
     */
    private static final long serialVersionUID = 1L;
    private InitializeArea initializeArea;
    private InitializeBrand initializeBrand;
    private InitializeOther initializeOther;
    /**
     * The getters hand back the stored list itself, so changes a caller makes to it show up in
     * this model.
     */
    private List<InitializeClassify> goods_type;
    private ArrayList<PaymentsTypeModel> payment;

    public InitializeArea getInitializeArea() {
        return initializeArea;
    }

    public void setInitializeArea(InitializeArea initializeArea) {
        this.initializeArea = initializeArea;
    }

    public InitializeBrand getInitializeBrand() {
        return initializeBrand;
    }

    public void setInitializeBrand(InitializeBrand initializeBrand) {
        this.initializeBrand = initializeBrand;
    }

    public InitializeOther getInitializeOther() {
        return initializeOther;
    }

    public void setInitializeOther(InitializeOther initializeOther) {
        this.initializeOther = initializeOther;
    }

    public List<InitializeClassify> getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(List<InitializeClassify> goods_type) {
        this.goods_type = goods_type;
    }

    public ArrayList<PaymentsTypeModel> getPayment() {
        return payment;
    }

    public void setPayment(ArrayList<PaymentsTypeModel> payment) {
        this.payment = payment;
    }

    @Override
    public String toString() {
        return "InitializeUserModel{" +
                "initializeArea=" + initializeArea +
                ", initializeBrand=" + initializeBrand +
                ", initializeOther=" + initializeOther +
                ", goods_type=" + goods_type +
                ", payment=" + payment +
                '}';
    }
}
