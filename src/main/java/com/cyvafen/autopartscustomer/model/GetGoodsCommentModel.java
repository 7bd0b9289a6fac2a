/*
 * Serializable bean for a goods item's comments: the counts of praise, normal and bad comments as
 * Strings, plus the list of CommentListModel entries.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

public class GetGoodsCommentModel implements Serializable {

    /**
     * The counts are Strings. To get a total such as 3 + 1 + 0 = 4, each count must be parsed
     * first, and the caller has to handle a null count.
     */
    private String praise_comment;  //好评数量
    private String normal_comment;  //中评
    private String bad_comment;  //差评
    private List<CommentListModel> comment_list;

    public String getPraise_comment() {
        return praise_comment;
    }

    public void setPraise_comment(String praise_comment) {
        this.praise_comment = praise_comment;
    }

    public String getNormal_comment() {
        return normal_comment;
    }

    public void setNormal_comment(String normal_comment) {
        this.normal_comment = normal_comment;
    }

    public String getBad_comment() {
        return bad_comment;
    }

    public void setBad_comment(String bad_comment) {
        this.bad_comment = bad_comment;
    }

    public List<CommentListModel> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListModel> comment_list) {
        this.comment_list = comment_list;
    }
}
