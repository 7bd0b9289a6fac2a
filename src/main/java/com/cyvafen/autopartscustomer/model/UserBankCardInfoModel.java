/*
 * Serializable bean for one bank card, holding an id, the holder's name, the card number and the
 * bank name, all stored as Strings.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class UserBankCardInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String bank_id;
    private String bank_holder;//持卡人
    /**
     * Kept as text so leading zeros and digit runs longer than a long can hold are preserved
     * exactly.
     */
    private String bank_card;//卡号
    private String bank_name;//开户行

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_holder() {
        return bank_holder;
    }

    public void setBank_holder(String bank_holder) {
        this.bank_holder = bank_holder;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
