/*
 * Fills a ListView with DistributionUserModel rows. Each row shows the user's head picture as a
 * circle, the user name, the creation time, and the fee and branch values after the commission and
 * member labels. Data is read straight from the caller's list, and getCount treats a null list as
 * empty.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.DistributionUserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

public class DistributionListAdapter extends BaseAdapter {

    private List<DistributionUserModel> list;
    private Context context;
    public DistributionListAdapter(Context context,List<DistributionUserModel> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view never asks getItem or getView for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view==null){
            // Passing the parent with attachToRoot false applies the parent's layout params, while
            // the list view attaches the row itself.
            view= LayoutInflater.from(context).inflate(R.layout.item_distribution_listview,viewGroup,false);
        }
        // The child views are fetched through ViewHolder.get on every call. All five fields are
        // rewritten, so a recycled row shows only the current item.
        ImageView iv_user_head_pic= ViewHolder.get(view,R.id.iv_user_head_pic);
        TextView tv_user_name=ViewHolder.get(view,R.id.tv_user_name);
        TextView tv_create_time=ViewHolder.get(view,R.id.tv_create_time);
        TextView tv_fee=ViewHolder.get(view,R.id.tv_fee);
        TextView tv_branch=ViewHolder.get(view,R.id.tv_branch);
        BitmapUtils.getInstance()
                .loadCircleImage(context, iv_user_head_pic, list.get(position).getUser_head_pic());
        tv_user_name.setText(list.get(position).getUser_name());
        tv_create_time.setText(list.get(position).getCreate_time());
        tv_fee.setText(context.getResources().getString(R.string.commission_string)+list.get(position).getFee());
        tv_branch.setText(context.getResources().getString(R.string.member_string)+list.get(position).getBranch());
        return view;
    }
}
