/*
 * Describes one seller contact by id, header, nick and phone, all as strings. The four-argument
 * constructor fills everything at once. After the empty constructor each field stays null until
 * its setter runs. toString joins the four values.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//卖家Model类
public class SellerModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String friend_id;
    private String friend_header;
    private String friend_nick;
    private String friend_phone;

    public SellerModel() {
    }

    /**
     * The argument order is id, header, nick, phone. All four are Strings, so swapping two of them
     * still compiles and silently stores each in the wrong field.
     */
    public SellerModel(String friend_id, String friend_header, String friend_nick, String friend_phone) {
        this.friend_id = friend_id;
        this.friend_header = friend_header;
        this.friend_nick = friend_nick;
        this.friend_phone = friend_phone;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_header() {
        return friend_header;
    }

    public void setFriend_header(String friend_header) {
        this.friend_header = friend_header;
    }

    public String getFriend_nick() {
        return friend_nick;
    }

    public void setFriend_nick(String friend_nick) {
        this.friend_nick = friend_nick;
    }

    public String getFriend_phone() {
        return friend_phone;
    }

    public void setFriend_phone(String friend_phone) {
        this.friend_phone = friend_phone;
    }

    @Override
    public String toString() {
        return "SellerModel{" +
                "friend_id=" + friend_id +
                ", friend_header='" + friend_header + '\'' +
                ", friend_nick='" + friend_nick + '\'' +
                ", friend_phone='" + friend_phone + '\'' +
                '}';
    }
}
