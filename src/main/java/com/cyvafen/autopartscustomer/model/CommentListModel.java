/*
 * Serializable bean for one product comment, holding the commenter's picture and name, the time,
 * the text, the reply count, a rating and attached pictures. Numbers such as the count and rating
 * are kept as Strings, so callers parse them before doing any arithmetic.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论
 */
public class CommentListModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String comment_id;
    private String user_head_pic;//头像
    private String comment_user_name;//评论人
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String comment_create_time;//评论时间
    private String comment_content;//评论内容
    /**
     * A String, so parse it before doing arithmetic; for example, "3" parses to 3.
     */
    private String sub_comment_count;//回复数
    /**
     * Nothing here checks that the value lies in the stated range or is numeric.
     */
    private String comment_goods_rank;//评分 1-5
    /**
     * Left null if the reply gives no picture list, since no empty default is set.
     */
    private List<String> comment_img;//晒图地址

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_head_pic() {
        return user_head_pic;
    }

    public void setUser_head_pic(String user_head_pic) {
        this.user_head_pic = user_head_pic;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_create_time() {
        return comment_create_time;
    }

    public void setComment_create_time(String comment_create_time) {
        this.comment_create_time = comment_create_time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getSub_comment_count() {
        return sub_comment_count;
    }

    public void setSub_comment_count(String sub_comment_count) {
        this.sub_comment_count = sub_comment_count;
    }

    public String getComment_goods_rank() {
        return comment_goods_rank;
    }

    public void setComment_goods_rank(String comment_goods_rank) {
        this.comment_goods_rank = comment_goods_rank;
    }

    public List<String> getComment_img() {
        return comment_img;
    }

    public void setComment_img(List<String> comment_img) {
        this.comment_img = comment_img;
    }
}
