/*
 * Serializable bean for one nested comment entry: its id, the writer, the target, the text, the
 * creation time and the writer's avatar.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;

public class ChildCommentModel implements Serializable {

    private String cs_id;
    private String cs_from;  //评论人
    /**
     * Target of the comment, the counterpart of cs_from. It is null when nothing sets it.
     */
    private String cs_to;
    private String cs_content;  //评论内容
    /**
     * The time is a String exactly as received. The bean does no parsing or format check.
     */
    private String cs_create_time;  //评论时间
    private String cs_from_head_pic;  //头像

    public String getCs_id() {
        return cs_id;
    }

    public void setCs_id(String cs_id) {
        this.cs_id = cs_id;
    }

    public String getCs_from() {
        return cs_from;
    }

    public void setCs_from(String cs_from) {
        this.cs_from = cs_from;
    }

    public String getCs_to() {
        return cs_to;
    }

    public void setCs_to(String cs_to) {
        this.cs_to = cs_to;
    }

    public String getCs_content() {
        return cs_content;
    }

    public void setCs_content(String cs_content) {
        this.cs_content = cs_content;
    }

    public String getCs_create_time() {
        return cs_create_time;
    }

    public void setCs_create_time(String cs_create_time) {
        this.cs_create_time = cs_create_time;
    }

    public String getCs_from_head_pic() {
        return cs_from_head_pic;
    }

    public void setCs_from_head_pic(String cs_from_head_pic) {
        this.cs_from_head_pic = cs_from_head_pic;
    }
}
