/*
 * Shows one after-sale order. The order sn from the intent loads its detail; the header, receiver,
 * seller and totals are then filled, and each returned item is listed with its return reason,
 * description and photos. The request starts in initViews, is answered in onSuccess or onError,
 * and is cancelled in onDestroy. The inner adapter draws the goods rows and opens
 * ImagePagerActivity at the tapped photo. Tapping the seller row opens BusinessShopActivity with
 * the seller_id of the OrderModel passed in the intent, not of the loaded detail.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.adapter.ColorSelectAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderDetailResponse;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.OrderDetailGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderDetailModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewHolder;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailFirst extends CommonSuperActivity implements ApiRequestListener, View.OnClickListener {
    private TextView order_detail_top_number, order_detail_top_status;
    private TextView after_sale_application_time_tv, after_sale_agree_time_tv;
    private TextView after_sale_top_accept_people, after_sale_top_accept_phone,
            after_sale_top_accept_address;
    private ImageView storeImage;
    private LinearLayout storeLayout;
    private TextView storeName, goodsAllMoney, realPayMoney;
    private ListView listView;
    /**
     * Read in initViews from the intent extras put_orderSn and put_orderStatus.
     */
    private String getOrderSn, getOrderStatus;
    /**
     * These start as empty placeholders, and onSuccess replaces both with the loaded detail.
     */
    private OrderDetailModel orderDetailModel;
    private ArrayList<OrderDetailGoodsModel> orderDetailGoodsList;
    /**
     * Passed in with put_orderModel; it supplies the seller_id for the shop link, so tapping the
     * seller row needs this extra.
     */
    private OrderModel getOrderModel;
    private AfterSaleDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale_detail_first;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null,
                "订单详情", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(AfterSaleDetailFirst.this, R.color.white));
        // The caller must set these extras; the sn is the key for the detail request made at the
        // end of initViews.
        getOrderSn = getIntent().getStringExtra("put_orderSn");
        getOrderModel = (OrderModel) getIntent().getSerializableExtra("put_orderModel");
        getOrderStatus = getIntent().getStringExtra("put_orderStatus");
        order_detail_top_number = (TextView) findViewById(R.id.order_detail_top_number);
        order_detail_top_status = (TextView) findViewById(R.id.order_detail_top_status);
        after_sale_application_time_tv = (TextView) findViewById(R.id.after_sale_application_time_tv);
        after_sale_agree_time_tv = (TextView) findViewById(R.id.after_sale_agree_time_tv);
        after_sale_top_accept_people = (TextView) findViewById(R.id.after_sale_top_accept_people);
        after_sale_top_accept_phone = (TextView) findViewById(R.id.after_sale_top_accept_phone);
        after_sale_top_accept_address = (TextView) findViewById(R.id.after_sale_top_accept_address);
        storeImage = (ImageView) findViewById(R.id.wait_pay_receipt_detail_headerImage);
        storeName = (TextView) findViewById(R.id.wait_pay_receipt_detail_company);
        storeLayout = (LinearLayout) findViewById(R.id.wait_pay_receipt_detail_store_layout);
        listView = (ListView) findViewById(R.id.wait_receipt_detail_listview);
        // These placeholders keep both fields non-null until the reply replaces them.
        orderDetailModel = new OrderDetailModel();
        orderDetailGoodsList = new ArrayList<>();
        goodsAllMoney = (TextView) findViewById(R.id.wait_receipt_detail_all_money);
        realPayMoney = (TextView) findViewById(R.id.wait_receipt_detail_real_pay);
        // The request goes out only after every view is bound, because its callback writes to
        // them.
        initData(getOrderSn);
    }

    private void initData(String order_sn) {
        // The stored user's id and token go with the request, so a logged-in user is expected
        // here.
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        showWaittingDialog();
        BasicRequestOperaction.getInstance().loadOrderDetailMethod(this, this, userModel.getUser_id(), userModel.getUser_token(), order_sn);
    }

    @Override
    protected void initEvent() {
        storeLayout.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    /**
     * The reply is cast without checking method, as this activity sends only the detail request.
     * The goods list from the reply replaces the old one before the views are filled.
     */
    @Override
    public void onSuccess(String method, Object t) {
        dismissWaittingDialog();
        OrderDetailResponse orderDetailResponse = (OrderDetailResponse) t;
        orderDetailModel = orderDetailResponse.getData();
        orderDetailGoodsList = orderDetailModel.getGoods_list();
        setViewData();
    }

    /**
     * Each value gets its label from resources as a prefix, e.g. the order-number label followed
     * by order_sn. A fresh adapter is built on every load, holding the new goods list.
     */
    private void setViewData() {
        order_detail_top_number.setText(getStrng(R.string.order_detail_order_number_string) + orderDetailModel.getOrder_sn());
        order_detail_top_status.setText(orderDetailModel.getOrder_status_name());
        after_sale_application_time_tv.setText(getStrng(R.string.after_sale_application_time) + orderDetailModel.getOrder_apply_time());
        after_sale_agree_time_tv.setText(getStrng(R.string.after_sale_agree_time) + orderDetailModel.getOrder_agree_time());
        after_sale_top_accept_people.setText(getStrng(R.string.order_detail_receipt_people_string) + orderDetailModel.getOrder_consignee());
        after_sale_top_accept_phone.setText(orderDetailModel.getOrder_mobile());
        after_sale_top_accept_address.setText(getStrng(R.string.my_message_address_string) + orderDetailModel.getOrder_address());
        // The seller's head picture is loaded as a circle into the store row.
        BitmapUtils.getInstance().loadCircleImage(AfterSaleDetailFirst.this, storeImage, orderDetailModel.getSeller_head_pic());
        storeName.setText(orderDetailModel.getSeller_name());
        goodsAllMoney.setText(getStrng(R.string.wait_pay_detail_goods_all_money_string) + orderDetailModel.getOrder_total_fee());
        realPayMoney.setText(getStrng(R.string.wait_pay_detail_real_pay_money_string) + orderDetailModel.getOrder_fee());
        adapter = new AfterSaleDetailAdapter(AfterSaleDetailFirst.this, orderDetailGoodsList);
        listView.setAdapter(adapter);
        // Runs after setAdapter, so it sizes the list from the rows just set.
        OtherUtil.getInstance(AfterSaleDetailFirst.this).setListViewHeightBasedOnChildren(listView);
    }


    @Override
    public void onError(String method, int errCode, String errMessage) {
        dismissWaittingDialog();
        // Every failure shows the same fixed message; errMessage is not shown.
        ToastUtils.show(AfterSaleDetailFirst.this, "获取订单详情失败");
    }

    /**
     * Looks up a resource string; the adapter also uses it through the outer instance.
     */
    private String getStrng(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wait_pay_receipt_detail_store_layout:
                // The outer Intent copies an inner one that already targets BusinessShopActivity.
                Intent intent = new Intent(new Intent(AfterSaleDetailFirst.this, BusinessShopActivity.class));
                // seller_id comes from the OrderModel in the intent, so this needs the
                // put_orderModel extra.
                intent.putExtra("seller_id", getOrderModel.getSeller_id());
                startActivity(intent);
                break;
            // The top bar's back area, registered as a listener through setTopBarToStatus.
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests that ApiAsyncTask holds for this listener once the activity is
        // destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * Non-static inner adapter, so its rows can call the outer getStrng; it draws the list it was
     * built with.
     */
    private class AfterSaleDetailAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<OrderDetailGoodsModel> list;
        private ColorSelectAdapter picAdapter;

        public AfterSaleDetailAdapter(Context context, ArrayList<OrderDetailGoodsModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null goods list gives zero rows rather than an error.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // There is no bounds check; the ListView asks only for positions below getCount.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view in the row is set again below, whatever the earlier
            // item showed.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_after_sale_item_middle, parent, false);
            }
            ImageView order_item_middle2_Image = ViewHolder.get(convertView, R.id.order_item_middle2_Image);
            // Goods picture, name, quantity, OEM code and price each get their label prefix from
            // resources.
            BitmapUtils.getInstance().loadImage(context, order_item_middle2_Image, list.get(position).getGoods_image_url());
            TextView order_item_middle2_name = ViewHolder.get(convertView, R.id.order_item_middle2_name);
            order_item_middle2_name.setText(list.get(position).getGoods_name());
            TextView order_item_middle2_number = ViewHolder.get(convertView, R.id.order_item_middle2_number);
            order_item_middle2_number.setText(getStrng(R.string.order_item_middle_number_string) + list.get(position).getGoods_num());
            TextView order_item_middle2_color = ViewHolder.get(convertView, R.id.order_item_middle2_color);
            // This view shows the OEM code under the accessories-number label.
            order_item_middle2_color.setText(getStrng(R.string.confirm_order_accessories_number_string) + list.get(position).getGoods_oem_code());
            TextView order_item_middle2_price = ViewHolder.get(convertView, R.id.order_item_middle2_price);
            order_item_middle2_price.setText(getStrng(R.string.confirm_order_price_string) + list.get(position).getGoods_fee());

            TextView after_sale_reason_return_tv = ViewHolder.get(convertView, R.id.after_sale_reason_return_tv);
            after_sale_reason_return_tv.setText(getStrng(R.string.after_sale_reason_return) + list.get(position).getReturn_reason());
            TextView after_sale_question_describe_tv = ViewHolder.get(convertView, R.id.after_sale_question_describe_tv);
            after_sale_question_describe_tv.setText(getStrng(R.string.after_sale_question_describe) + list.get(position).getReturn_description());
            // The photo strip is hidden first, as the row may be reused; it and its four slots are
            // shown only when the item has at least one return photo.
            ViewHolder.get(convertView, R.id.ll_already_up_pic).setVisibility(View.GONE);
            // Only rows with at least one return photo show the strip; getReturn_images() must
            // return a list, even an empty one.
            if(list.get(position).getReturn_images().size() > 0){
                LinearLayout ll_already_up_pic = ViewHolder.get(convertView,R.id.ll_already_up_pic);
                ll_already_up_pic.setVisibility(View.VISIBLE);
                final ImageView  goodsImage1 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image1);
                final ImageView goodsImage2 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image2);
                ImageView goodsImage3 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image3);
                ImageView goodsImage4 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image4);
                // Slot n shows return_images.get(n - 1); the slots past the count stay hidden. The
                // layout has only four slots, so a count above four matches no case and no photo
                // is loaded.
                goodsImage1.setVisibility(View.GONE);
                goodsImage2.setVisibility(View.GONE);
                goodsImage3.setVisibility(View.GONE);
                goodsImage4.setVisibility(View.GONE);
                // E.g. three photos: slots 1 to 3 become visible and load indices 0, 1 and 2, and
                // slot 4 stays hidden.
                switch(list.get(position).getReturn_images().size()){
                    case 1:
                        goodsImage1.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, goodsImage1, list.get(position).getReturn_images().get(0));
                        break;
                    case 2:
                        goodsImage1.setVisibility(View.VISIBLE);
                        goodsImage2.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, goodsImage1, list.get(position).getReturn_images().get(0));
                        BitmapUtils.getInstance().loadImage(context, goodsImage2, list.get(position).getReturn_images().get(1));
                        break;
                    case 3:
                        goodsImage1.setVisibility(View.VISIBLE);
                        goodsImage2.setVisibility(View.VISIBLE);
                        goodsImage3.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, goodsImage1, list.get(position).getReturn_images().get(0));
                        BitmapUtils.getInstance().loadImage(context, goodsImage2, list.get(position).getReturn_images().get(1));
                        BitmapUtils.getInstance().loadImage(context, goodsImage3, list.get(position).getReturn_images().get(2));
                        break;
                    case 4:
                        goodsImage1.setVisibility(View.VISIBLE);
                        goodsImage2.setVisibility(View.VISIBLE);
                        goodsImage3.setVisibility(View.VISIBLE);
                        goodsImage4.setVisibility(View.VISIBLE);
                        BitmapUtils.getInstance().loadImage(context, goodsImage1, list.get(position).getReturn_images().get(0));
                        BitmapUtils.getInstance().loadImage(context, goodsImage2, list.get(position).getReturn_images().get(1));
                        BitmapUtils.getInstance().loadImage(context, goodsImage3, list.get(position).getReturn_images().get(2));
                        BitmapUtils.getInstance().loadImage(context, goodsImage4, list.get(position).getReturn_images().get(3));
                        break;
                }
                // All four slots get a listener even when hidden, but a GONE view takes no clicks,
                // so only shown slots react. Each slot passes its own index, so tapping the second
                // slot opens the viewer at index 1.
                goodsImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final and the list is read again on each click, so the
                        // photos of this row at click time are sent.
                        imageBrower(0,list.get(position).getReturn_images());
                    }
                });
                goodsImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(1,list.get(position).getReturn_images());
                    }
                });
                goodsImage3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(2,list.get(position).getReturn_images());
                    }
                });
                goodsImage4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageBrower(3,list.get(position).getReturn_images());
                    }
                });
            }
            return convertView;
        }
        /**
         * 打开图片查看器
         */
        protected void imageBrower(int position, List<String> urls) {
            // The context is the activity given to the adapter, so the viewer is started from it.
            Intent intent = new Intent(context, ImagePagerActivity.class);
            // The cast succeeds only if the runtime list implements Serializable; the index says
            // which photo to show first.
            intent.putExtra("image_urls", (Serializable) urls);//需要显示的图片
            intent.putExtra("image_index", position);//当前点击的位置
            context.startActivity(intent);
        }

    }
}
