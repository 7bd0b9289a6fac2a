/*
 * Carries payment data, with alipay as a plain String and weixin as a nested WeChatPayModel; both
 * stay null until set.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 支付模块
 */

public class PayModel implements Serializable{

        private static final long serialVersionUID = 1L;

    private String alipay;
    private WeChatPayModel weixin;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public WeChatPayModel getWeixin() {
        return weixin;
    }

    public void setWeixin(WeChatPayModel weixin) {
        this.weixin = weixin;
    }
}
