/*
 * Holds per-status order counts for the user's order area: awaiting payment, delivery, receipt and
 * comment, plus returns. The counts are Strings, so showing them needs no conversion, but summing
 * or comparing them needs parsing first. For example, as text "12" sorts before "3".
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

/**
 * 用户订单模块：各状态订单数
 */

public class OrderMessageModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All five stay null until set, and concatenating an unset count into a String produces the
     * text "null".
     */
    private String waiting_pay;
    private String waiting_delivery;
    private String waiting_received;
    private String waiting_comment;
    private String return_order;

    public String getWaiting_pay() {
        return waiting_pay;
    }

    public void setWaiting_pay(String waiting_pay) {
        this.waiting_pay = waiting_pay;
    }

    public String getWaiting_delivery() {
        return waiting_delivery;
    }

    public void setWaiting_delivery(String waiting_delivery) {
        this.waiting_delivery = waiting_delivery;
    }

    public String getWaiting_received() {
        return waiting_received;
    }

    public void setWaiting_received(String waiting_received) {
        this.waiting_received = waiting_received;
    }

    public String getWaiting_comment() {
        return waiting_comment;
    }

    public void setWaiting_comment(String waiting_comment) {
        this.waiting_comment = waiting_comment;
    }

    public String getReturn_order() {
        return return_order;
    }

    public void setReturn_order(String return_order) {
        this.return_order = return_order;
    }
}
