/*
 * Response type extending BaseResponse whose data payload is a list of ChildCommentModel entries,
 * read and replaced via getData and setData.
 */
package com.cyvafen.autopartscustomer.asynctask.bean;

import com.cyvafen.autopartscustomer.model.ChildCommentModel;

import java.util.List;

public class ChildCommentResponse extends BaseResponse {

    private List<ChildCommentModel> data;

    public List<ChildCommentModel> getData() {
        return data;
    }

    public void setData(List<ChildCommentModel> data) {
        this.data = data;
    }
}
