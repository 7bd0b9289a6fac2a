/*
 * Fills a ListView with product reviews taken from a list of CommentListModel. getView first
 * checks the first review: if its comment id is null, every row gets the empty-review layout and
 * nothing is bound. Otherwise each row shows the reviewer's round avatar, name, date, text, reply
 * count, a rating of one to five stars and up to four pictures. Tapping a picture passes the
 * review's whole picture list and the tapped index to imageBrower, which opens ImagePagerActivity.
 * Tapping the reply area opens ReplyActivity with the review's comment id.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.ReplyActivity;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.CommentListModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are recycled through convertView, so each view that one review changes is reset before it
 * is filled for the next review.
 */
public class ProductDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the caller and read again on every getCount and getView call, so
     * changes the caller makes to the list are seen on the next call.
     */
    private List<CommentListModel> getGoodsCommentModelList;

   public ProductDetailAdapter(Context context,List<CommentListModel> getGoodsCommentModelList){
        this.context=context;
        this.getGoodsCommentModelList=getGoodsCommentModelList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested and getView never runs.
        return getGoodsCommentModelList == null ? 0 : getGoodsCommentModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount; with a null or empty list it is not reached.
        return getGoodsCommentModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is its id, so an id stays tied to a review only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The layout choice uses the element at index 0 for every row, not the element at
        // position, so a null comment id on the first review switches all rows to the empty
        // layout. getView only runs when getCount is above zero, so index 0 exists here.
        if(getGoodsCommentModelList.get(0).getComment_id()==null){
            ///当服务器返回的评论id为空，则显示此界面
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment_empty, parent, false);
        }else {
            // A recycled convertView is expected to hold this review layout; ViewHolder.get
            // fetches each child view from the row by its id.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_detail_product_review, parent, false);
            ImageView iv_customer_head = ViewHolder.get(convertView, R.id.iv_customer_head);
            TextView tv_buyers_name = ViewHolder.get(convertView, R.id.tv_buyers_name);
            ImageView iv_review_star1 = ViewHolder.get(convertView, R.id.iv_review_star1);
            ImageView iv_review_star2 = ViewHolder.get(convertView, R.id.iv_review_star2);
            ImageView iv_review_star3 = ViewHolder.get(convertView, R.id.iv_review_star3);
            ImageView iv_review_star4 = ViewHolder.get(convertView, R.id.iv_review_star4);
            ImageView iv_review_star5 = ViewHolder.get(convertView, R.id.iv_review_star5);
            TextView tv_review_date = ViewHolder.get(convertView, R.id.tv_review_date);
            TextView tv_review_content = ViewHolder.get(convertView, R.id.tv_review_content);
            ImageView iv_upload_pic1 = ViewHolder.get(convertView, R.id.iv_upload_pic1);
            ImageView iv_upload_pic2 = ViewHolder.get(convertView, R.id.iv_upload_pic2);
            ImageView iv_upload_pic3 = ViewHolder.get(convertView, R.id.iv_upload_pic3);
            ImageView iv_upload_pic4 = ViewHolder.get(convertView, R.id.iv_upload_pic4);
            TextView tv_reply_amount = ViewHolder.get(convertView, R.id.tv_reply_amount);
            LinearLayout ll_reply = ViewHolder.get(convertView, R.id.ll_reply);
            //头像
            BitmapUtils.getInstance().loadCircleImage(context, iv_customer_head, getGoodsCommentModelList.get(position).getUser_head_pic());
            //姓名
            tv_buyers_name.setText(getGoodsCommentModelList.get(position).getComment_user_name());
            //时间
            tv_review_date.setText(getGoodsCommentModelList.get(position).getComment_create_time());
            //评论文本
            tv_review_content.setText(getGoodsCommentModelList.get(position).getComment_content());
            tv_reply_amount.setText(getGoodsCommentModelList.get(position).getSub_comment_count());
            //评分星级
            // Reset to empty stars first, so a recycled row keeps none of the previous rating.
            iv_review_star1.setImageResource(R.mipmap.icon_star_gray);
            iv_review_star2.setImageResource(R.mipmap.icon_star_gray);
            iv_review_star3.setImageResource(R.mipmap.icon_star_gray);
            iv_review_star4.setImageResource(R.mipmap.icon_star_gray);
            iv_review_star5.setImageResource(R.mipmap.icon_star_gray);
            // An empty rank leaves all five stars gray. Otherwise the switch lights the first N
            // stars for a rank N from 1 to 5: for example, "3" lights stars 1 to 3, and stars 4
            // and 5 keep the gray set above. Any other number matches no case and leaves all five
            // gray.
            if (!StringUtils.isEmpty(getGoodsCommentModelList.get(position).getComment_goods_rank())) {
                int comment_goods_rank = Integer.parseInt(getGoodsCommentModelList.get(position).getComment_goods_rank());
                switch (comment_goods_rank) {
                    case 5:
                        iv_review_star1.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star2.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star3.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star4.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star5.setImageResource(R.mipmap.icon_star_fiv);
                        break;
                    case 4:
                        iv_review_star1.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star2.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star3.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star4.setImageResource(R.mipmap.icon_star_fiv);
                        break;
                    case 3:
                        iv_review_star1.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star2.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star3.setImageResource(R.mipmap.icon_star_fiv);
                        break;
                    case 2:
                        iv_review_star1.setImageResource(R.mipmap.icon_star_fiv);
                        iv_review_star2.setImageResource(R.mipmap.icon_star_fiv);
                        break;
                    case 1:
                        iv_review_star1.setImageResource(R.mipmap.icon_star_fiv);
                        break;
                }
            }
            //评论的图片
            // Hidden first, so a recycled row shows only this review's pictures.
            iv_upload_pic1.setVisibility(View.GONE);
            iv_upload_pic2.setVisibility(View.GONE);
            iv_upload_pic3.setVisibility(View.GONE);
            iv_upload_pic4.setVisibility(View.GONE);
            // getComment_img() must be non-null here. Each case shows the first N pictures and
            // loads the matching URLs in order: for example, two URLs fill pic1 and pic2 while
            // pic3 and pic4 stay hidden. A list of five or more URLs matches no case, so all four
            // pictures stay hidden.
            if (getGoodsCommentModelList.get(position).getComment_img().size()>0){
                switch (getGoodsCommentModelList.get(position).getComment_img().size()){
                    case 1:
                        iv_upload_pic1.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic1, getGoodsCommentModelList.get(position).getComment_img().get(0));
                        break;
                    case 2:
                        iv_upload_pic1.setVisibility(View.VISIBLE);
                        iv_upload_pic2.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic1, getGoodsCommentModelList.get(position).getComment_img().get(0));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic2, getGoodsCommentModelList.get(position).getComment_img().get(1));
                        break;
                    case 3:
                        iv_upload_pic1.setVisibility(View.VISIBLE);
                        iv_upload_pic2.setVisibility(View.VISIBLE);
                        iv_upload_pic3.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic1, getGoodsCommentModelList.get(position).getComment_img().get(0));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic2, getGoodsCommentModelList.get(position).getComment_img().get(1));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic3, getGoodsCommentModelList.get(position).getComment_img().get(2));
                        break;
                    case 4:
                        iv_upload_pic1.setVisibility(View.VISIBLE);
                        iv_upload_pic2.setVisibility(View.VISIBLE);
                        iv_upload_pic3.setVisibility(View.VISIBLE);
                        iv_upload_pic4.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic1, getGoodsCommentModelList.get(position).getComment_img().get(0));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic2, getGoodsCommentModelList.get(position).getComment_img().get(1));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic3, getGoodsCommentModelList.get(position).getComment_img().get(2));
                        BitmapUtils.getInstance().loadImage(context, iv_upload_pic4, getGoodsCommentModelList.get(position).getComment_img().get(3));
                        break;
                }
            }
            // Listeners are set on all four pictures, even hidden ones. Each passes its own fixed
            // index with the review's full URL list, so the pager opens on the tapped picture.
            // Setting them on every bind replaces the listeners that a recycled row still held for
            // an earlier position.
            iv_upload_pic1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(0,getGoodsCommentModelList.get(position).getComment_img());
                }
            });
            iv_upload_pic2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(1,getGoodsCommentModelList.get(position).getComment_img());
                }
            });

            iv_upload_pic3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(2,getGoodsCommentModelList.get(position).getComment_img());
                }
            });

            iv_upload_pic4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageBrower(3,getGoodsCommentModelList.get(position).getComment_img());
                }
            });

            // The receiving activity must read the extra key "comment_id" to find the review whose
            // replies it shows.
            ll_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ReplyActivity.class);
                    intent.putExtra("comment_id", getGoodsCommentModelList.get(position).getComment_id());
                    context.startActivity(intent);
                }
            });
        }
        // In the empty-layout branch nothing is bound, so the placeholder row shows only what its
        // layout defines.
        return convertView;
    }

    /**
     * The cast needs a List whose runtime class is Serializable, or it throws ClassCastException.
     * image_index picks the picture the pager starts on and counts from 0 within urls.
     */
    protected void imageBrower(int position, List<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
