/*
 * Shows the replies under one review, with one row per ChildCommentModel holding the sender's
 * round avatar, name, date and text. When a reply names a recipient, the reply-to section is shown
 * with that name; otherwise it is hidden.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.ChildCommentModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 回复适配器
 */
public class ReplyActivityAdapter extends BaseAdapter {

    private Context context;
    private List<ChildCommentModel> list;

    public ReplyActivityAdapter(Context mContext, List<ChildCommentModel> list) {
        this.context = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no recycled row to reuse; each child is then fetched by id
        // through ViewHolder.get.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_reply, parent, false);
        ImageView iv_comment_head = ViewHolder.get(convertView, R.id.iv_comment_head);
        TextView tv_reply_from = ViewHolder.get(convertView, R.id.tv_reply_from);
        TextView tv_reply_to = ViewHolder.get(convertView, R.id.tv_reply_to);
        TextView tv_reply_date = ViewHolder.get(convertView, R.id.tv_reply_date);
        TextView tv_reply_content = ViewHolder.get(convertView, R.id.tv_reply_content);
        LinearLayout ll_reply_to = ViewHolder.get(convertView, R.id.ll_reply_to);
        // This holds whenever getView runs, since getCount equals the list size; position is
        // assumed to be a valid index into the list.
        if (list.size() > 0) {
            BitmapUtils.getInstance().loadCircleImage(context, iv_comment_head, list.get(position).getCs_from_head_pic());
            tv_reply_from.setText(list.get(position).getCs_from());
            tv_reply_date.setText(list.get(position).getCs_create_time());
            tv_reply_content.setText(list.get(position).getCs_content());
            // Both branches set the visibility, so a recycled row never keeps the reply-to line of
            // an earlier reply.
            if (!StringUtils.isEmpty(list.get(position).getCs_to())) {
                ll_reply_to.setVisibility(View.VISIBLE);
                tv_reply_to.setText(list.get(position).getCs_to());
            } else {
                ll_reply_to.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
