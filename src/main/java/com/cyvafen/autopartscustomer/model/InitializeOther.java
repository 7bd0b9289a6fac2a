/*
 * Serializable bean for general information: a company description, a contact phone number and an
 * address. All are Strings with getters and setters that store values unchanged.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 初始化其他信息（关于我们）
 */
public class InitializeOther implements Serializable {

    private static final long serialVersionUID = 1L;
    private String companyMsg;//公司简介
    private String mobile;//联系电话
    private String address;//地址

    public String getCompanyMsg() {
        return companyMsg;
    }

    public void setCompanyMsg(String companyMsg) {
        this.companyMsg = companyMsg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
