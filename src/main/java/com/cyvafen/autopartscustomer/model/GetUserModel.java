/*
 * Serializable bean for a user profile. It holds identity, sex, name, birthday, mobile, avatar,
 * one address line, money totals, level, two levels of leaders (each an id plus a name) and a
 * token. All fields are Strings with plain getters and setters. Nothing here checks, derives or
 * links values, so a leader id and its name, for example, are set separately.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class GetUserModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across compatible edits to the
     * field list.
     */
    private static final long serialVersionUID = 1L;
    private String user_id;
    private String user_sex;
    private String user_name;
    private String user_birthday;
    /**
     * Money values are Strings. Parsing, rounding and formatting all happen outside this bean.
     */
    private String user_distribute_money;
    private String address_address;
    /**
     * The mobile number is a String, so leading digits and symbols are kept exactly as given.
     */
    private String user_mobile;
    private String user_head_pic;//头像
    private String user_total_amount;//累计收益


    /**
     * The level is a String, so comparing two levels needs a parse first. As text, "10" is less
     * than "9".
     */
    private String user_level;

    /**
     * The first and second leaders are stored as separate id and name pairs. Setting an id does
     * not update its name.
     */
    private String user_first_leader;
    private String user_first_leader_name;
    private String user_second_leader;
    private String user_second_leader_name;

    /**
     * The token is an ordinary field, so it is included whenever this object is serialized along
     * with the profile.
     */
    private String user_token;






    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getUser_distribute_money() {
        return user_distribute_money;
    }

    public void setUser_distribute_money(String user_distribute_money) {
        this.user_distribute_money = user_distribute_money;
    }

    public String getAddress_address() {
        return address_address;
    }

    public void setAddress_address(String address_address) {
        this.address_address = address_address;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public String getUser_total_amount() {
        return user_total_amount;
    }

    public void setUser_total_amount(String user_total_amount) {
        this.user_total_amount = user_total_amount;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }


    public String getUser_first_leader() {
        return user_first_leader;
    }

    public void setUser_first_leader(String user_first_leader) {
        this.user_first_leader = user_first_leader;
    }

    public String getUser_first_leader_name() {
        return user_first_leader_name;
    }

    public void setUser_first_leader_name(String user_first_leader_name) {
        this.user_first_leader_name = user_first_leader_name;
    }

    public String getUser_second_leader() {
        return user_second_leader;
    }

    public void setUser_second_leader(String user_second_leader) {
        this.user_second_leader = user_second_leader;
    }

    public String getUser_second_leader_name() {
        return user_second_leader_name;
    }

    public void setUser_second_leader_name(String user_second_leader_name) {
        this.user_second_leader_name = user_second_leader_name;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
