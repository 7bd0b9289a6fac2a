/*
 * Holds unread push notices for five order stages, each as a text field paired with an int
 * counter. The counter setters do not store their argument. A positive value raises the counter by
 * one and any other value resets it to zero, so each count tracks how many positive calls have
 * arrived rather than the value passed.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

//未读推送消息Model类
public class UnreadPushMessageModel implements Serializable {

    private String wait_pay;
    private String wait_shipments;
    private String wait_receipt;
    private String wait_evaluate;
    private String after_sale;
    private int wait_pay_count;
    private int wait_shipments_count;
    private int wait_receipt_count;
    private int wait_evaluate_count;
    private int after_sale_count;

    public String getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(String wait_pay) {
        this.wait_pay = wait_pay;
    }

    public String getWait_shipments() {
        return wait_shipments;
    }

    public void setWait_shipments(String wait_shipments) {
        this.wait_shipments = wait_shipments;
    }

    public String getWait_receipt() {
        return wait_receipt;
    }

    public void setWait_receipt(String wait_receipt) {
        this.wait_receipt = wait_receipt;
    }

    public String getWait_evaluate() {
        return wait_evaluate;
    }

    public void setWait_evaluate(String wait_evaluate) {
        this.wait_evaluate = wait_evaluate;
    }

    public String getAfter_sale() {
        return after_sale;
    }

    public void setAfter_sale(String after_sale) {
        this.after_sale = after_sale;
    }

    public int getWait_pay_count() {
        return wait_pay_count;
    }

    /**
     * For example, with the counter at 2, setWait_pay_count(5) leaves it at 3, while
     * setWait_pay_count(0) or any negative value leaves it at 0.
     */
    public void setWait_pay_count(int wait_pay_count) {
        // The comparison is strict, so an argument of 0 takes the reset branch.
        if (wait_pay_count > 0) {
            this.wait_pay_count += 1;
        } else {
            this.wait_pay_count = 0;
        }
    }

    public int getWait_shipments_count() {
        return wait_shipments_count;
    }

    /**
     * The pay counter's rule applies here too, so three calls of setWait_shipments_count(1)
     * starting from 0 give 3.
     */
    public void setWait_shipments_count(int wait_shipments_count) {
        if (wait_shipments_count > 0) {
            this.wait_shipments_count += 1;
        } else {
            this.wait_shipments_count = 0;
        }
    }

    public int getWait_receipt_count() {
        return wait_receipt_count;
    }

    public void setWait_receipt_count(int wait_receipt_count) {
        if (wait_receipt_count > 0) {
            this.wait_receipt_count += 1;
        } else {
            this.wait_receipt_count = 0;
        }
    }

    public int getWait_evaluate_count() {
        return wait_evaluate_count;
    }

    public void setWait_evaluate_count(int wait_evaluate_count) {
        if (wait_evaluate_count > 0) {
            this.wait_evaluate_count += 1;
        } else {
            this.wait_evaluate_count = 0;
        }
    }

    public int getAfter_sale_count() {
        return after_sale_count;
    }

    /**
     * The after-sale counter follows the same increment-or-reset rule.
     */
    public void setAfter_sale_count(int after_sale_count) {
        if (after_sale_count > 0) {
            this.after_sale_count += 1;
        } else {
            this.after_sale_count = 0;
        }
    }
}
