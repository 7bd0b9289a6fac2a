/*
 * Serializable bean for one person in a distribution list, holding a picture URL, a name, a
 * creation time, a fee and a branch. All are Strings that are stored and returned unchanged.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 分销人员
 */
public class DistributionUserModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String user_head_pic;//头像
    private String user_name;
    private String create_time;
    /**
     * The amount is text, so summing fees requires parsing each one; for example, "1.50" and
     * "2.00" give 3.50.
     */
    private String fee;//佣金
    private String branch;//会员

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }
}
