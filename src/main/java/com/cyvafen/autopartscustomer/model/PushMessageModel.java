/*
 * Serializable bean for one push message. action tells the kind of message, and the other fields
 * carry the receiver, the order and return statuses, and the display title and body, all as
 * Strings.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 推送消息
 */
public class PushMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This is compared as text, so an action other than the one listed must be matched by its
     * exact string.
     */
    private String action;//REFRESH_ORDER 刷新订单
    private String receiver_id;//接收人id
    /**
     * The status is a String code, so compare it as text instead of as a number.
     */
    private String o_status;//订单状态
    private String ro_status;//退货单状态
    private String title;
    private String body;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getO_status() {
        return o_status;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public String getRo_status() {
        return ro_status;
    }

    public void setRo_status(String ro_status) {
        this.ro_status = ro_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
