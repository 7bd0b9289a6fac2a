/*
 * Serializable pairing of a payment code and its display name. The code is one of the text values
 * listed on the field and is stored as given.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PaymentsTypeModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String pay_code;//weixin alipay yinlian
    private String pay_name;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }
}
