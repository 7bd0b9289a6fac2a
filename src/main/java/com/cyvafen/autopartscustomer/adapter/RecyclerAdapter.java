/*
 * Feeds a RecyclerView with one header view supplied by the caller, followed by one row per
 * StockGoodsModel. Position 0 is always the header and list entries are shifted by one, so adapter
 * position p shows list index p-1, and getItemCount is the list size plus one. Each goods row
 * shows a name, price, stock count and a rounded image, and tapping it opens DetailActivity with
 * that item's goods_id.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.model.StockGoodsModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    private  List<StockGoodsModel> list;
    private Context context;
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_HEADER = 1;
    /**
     * Used as-is for the header row; the adapter never inflates or binds it.
     */
    private View header;

    public RecyclerAdapter(Context context, List<StockGoodsModel> list, View header) {
        this.list = list;
        this.context = context;
        this.header = header;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == VIEW_HEADER) {
            // The header holder wraps the caller's view directly, and its field lookups are
            // skipped in the ViewHolder constructor.
            viewHolder = new ViewHolder(header, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_shop, parent, false);
            viewHolder = new ViewHolder(view, viewType);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position 0 is the header, whose holder fields are null, so it is skipped. Every other
        // position reads list index position-1: for example, position 3 binds list.get(2).
        if (position != 0) {
            holder.tv_name.setText(list.get(position-1).getGoods_name());
            holder.tv_price.setText("￥" + list.get(position-1).getGoods_shop_price());
            holder.tv_stock.setText(context.getResources().getString(R.string.stock_goods) + list.get(position-1).getGoods_store_count());
            BitmapUtils.getInstance().loadFilletRectangle(context,holder.iv_business_pic, list.get(position-1).getGoods_image_url(), R.mipmap.pic_business_detail,5);

            // The listener captures this bind's position and is replaced each time the holder is
            // rebound to another row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    String goods_id = list.get(position-1).getGoods_id();
                    intent.putExtra("goods_id",goods_id);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_HEADER;
        }
        return VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the header; a null list is not allowed here.
        return list.size()+1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_business_pic;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_stock;

        public ViewHolder(View v, int itemType) {
            super(v);
            // Header holders skip these lookups, so their fields stay null, and onBindViewHolder
            // must never touch them at position 0.
            if (itemType != VIEW_HEADER) {
                iv_business_pic = (ImageView) v.findViewById(R.id.iv_business_pic);
                tv_name = (TextView) v.findViewById(R.id.tv_name);
                tv_price = (TextView) v.findViewById(R.id.tv_price);
                tv_stock = (TextView) v.findViewById(R.id.tv_stock);
            }
        }
    }

}
