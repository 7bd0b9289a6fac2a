/*
 * Shows one order's detail screen: header fields, seller, totals and a goods list in which each
 * row can show up to four delivery-proof images. initViews reads the order status, order number
 * and an OrderModel from the launching intent and binds every view. initEvent then attaches the
 * click handlers and requests the order detail from the server, so it relies on the views and
 * order number that initViews sets. onSuccess stores the returned OrderDetailModel and hands it to
 * setViewShowData, which fills the texts and builds a ReceiptDetailAdapter for the goods; onError
 * only shows a toast. The contact button builds its chat target from the intent's OrderModel,
 * while the store row uses the loaded detail, so the store row does nothing until the request has
 * succeeded.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderDetailResponse;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.OrderDetailGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderDetailModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配件商城-待收货
 */
public class WaitReceiptDetail extends CommonSuperActivity implements OnClickListener,ApiRequestListener{
    //待收货详情的数据源
    private OrderModel getOrderModel;
    //订单的状态
    private int getOrderStatus;
    //订单编号
    private String getOrderSn;
    //待收货订单详情model
    private OrderDetailModel orderDetailModel;
    //联系商家
    private Button wait_receipt_detail_contact_btn;
    //待收货详情头布局
    private TextView orderNumberTv,//订单号
                                orderStatusTv,//订单状态
                                orderCreateTimeTv,//下单时间
                                shipmentsTimeTv,//发货时间
                                acceptPeopleTv,//收货人
                                acceptNumberTv,//收货人电话
                                acceptAddress,//收货人收货地址
                                expressCompany,//快递公司
                                expressNumber,//快递单号
                                order_detail_top_compelte_time_tv;//完成时间
    //商家详情
    private LinearLayout storeLayout;
    /**
     * Seller name and avatar, both filled from the loaded detail in setViewShowData rather than
     * from the intent's OrderModel.
     */
    private TextView storeName;
    private ImageView storeImage;
    //货物
    private ArrayList<OrderDetailGoodsModel> goodsLists=new ArrayList<OrderDetailGoodsModel>();
    //货物的列表
    private ListView listView;
    /**
     * Replaced by a new instance on every successful detail load; nothing else in this file
     * touches it.
     */
    private ReceiptDetailAdapter adapter;
    //商品的总价
    private TextView goodsAllMoney;
    //实付款
    private TextView realPayMoney;
    
    /**
     * Layout resource handed to CommonSuperActivity; every findViewById in initViews and in the
     * adapter rows expects ids from this layout or the item layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_receipt_detail;
    }
    

    /**
     * Reads the extras "put_orderStatus" (default 0), "put_orderSn" and "put_orderModel"; the
     * order number is what loadViewData later sends to the server.
     */
    @Override
    protected void initViews() {
        // The activity is passed as the top bar's listener, so taps on the bar's left area reach
        // onClick under R.id.leftLayout.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1,
                "返回", null,
                "订单详情", this);
        // Title colour is set after the top bar is configured, since setTopBarToStatus supplies
        // the title text.
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this,
                R.color.white));
        //获取订单的状态Status
        getOrderStatus=getIntent().getIntExtra("put_orderStatus",0);
        //获取订单的编号
        getOrderSn=getIntent().getStringExtra("put_orderSn");
        //获取订单Model对象
        getOrderModel=(OrderModel) getIntent().getSerializableExtra("put_orderModel");
        //联系商家
        wait_receipt_detail_contact_btn=(Button) findViewById(R.id.wait_receipt_detail_contact_btn);
        //完成时间
        order_detail_top_compelte_time_tv=(TextView) findViewById(R.id.order_detail_top_compelte_time_tv);
        //订单编号
        orderNumberTv=(TextView) findViewById(R.id.order_detail_top_number);
        //订单状态
        orderStatusTv=(TextView) findViewById(R.id.order_detail_top_status);
        //下单时间
        orderCreateTimeTv=(TextView) findViewById(R.id.order_detail_top_place_time_tv);
        //发货时间
        shipmentsTimeTv=(TextView) findViewById(R.id.order_detail_top_shipment_time_tv);
        //收货人
        acceptPeopleTv=(TextView) findViewById(R.id.order_detail_top_accept_people);
        //收货电话
        acceptNumberTv=(TextView) findViewById(R.id.order_detail_top_accept_phone);
        //收货地址
        acceptAddress=(TextView) findViewById(R.id.order_detail_top_accept_address);
        //物流公司
        expressCompany=(TextView) findViewById(R.id.order_detail_top_express_tv);
        //物流单号
        expressNumber=(TextView) findViewById(R.id.order_detail_top_express_number_tv);
        //商家布局
        storeLayout=(LinearLayout) findViewById(R.id.wait_pay_receipt_detail_store_layout);
        //商家名称
        storeName=(TextView) findViewById(R.id.wait_pay_receipt_detail_company);
        //商家头像
        storeImage=(ImageView) findViewById(R.id.wait_pay_receipt_detail_headerImage);
        //订单货物的列表
        listView=(ListView) findViewById(R.id.wait_receipt_detail_listview);
        //商品总价
        goodsAllMoney=(TextView) findViewById(R.id.wait_receipt_detail_all_money);
        //实付款
        realPayMoney=(TextView) findViewById(R.id.wait_receipt_detail_real_pay);
        // Status 3 hides the completion-time line and status 4 shows it; any other status,
        // including the default 0 when the extra is missing, leaves whatever visibility the layout
        // declares.
        if(getOrderStatus==3){
            order_detail_top_compelte_time_tv.setVisibility(View.GONE);
        }else if(getOrderStatus==4){
            order_detail_top_compelte_time_tv.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Runs the only detail request of this screen; there is no reload after it, so the views stay
     * as the first response left them.
     */
    @Override
    protected void initEvent() {
        //联系商家
        wait_receipt_detail_contact_btn.setOnClickListener(this);
        // 商家头像以及商家名称
        storeLayout.setOnClickListener(this);
        // 1000 is the only flag loadViewData acts on; any other value would send no request and
        // show no dialog.
        loadViewData(1000, getOrderSn);
        
        
    }

    /**
     * Left empty; this screen does no work when the service connects.
     */
    @Override
    protected void onServiceConnected() {
        
    }
    //开启数据请求
    private void loadViewData(int requestFlag, String order_sn) {
    	// The user id and token from the stored UserModel go with the order number, so the request
    	// is made for the logged-in user.
    	UserModel userModel = ConfigUtil.getInstate().getUserModel();
        // Only flag 1000 starts the order-detail request; the waiting dialog opened here is closed
        // by onSuccess for that method or by onError.
        if (requestFlag == 1000) {
        	// The activity is passed twice, as context and as ApiRequestListener, so onSuccess or
        	// onError on this class receives the result.
        	BasicRequestOperaction.getInstance().loadOrderDetailMethod(this,this, userModel.getUser_id(), userModel.getUser_token(),order_sn);
        	// Opened after the request is queued; because both onSuccess and onError dismiss it, a
        	// request that never calls back would leave it on screen.
        	showWaittingDialog();
        }
    }


    /**
     * Handles the contact button, the store row and the top bar's back area, all of which
     * registered this activity as listener.
     */
    @Override
    public void onClick(View v) {
        // For the contact case, getOrderModel from the intent supplies mobile, chat user name,
        // name and avatar, so this case does not depend on the detail request.
        switch (v.getId()) {
        // 点击联系商家
        case R.id.wait_receipt_detail_contact_btn:
            //将model类放入
            ShopDetail shopDetailModel=new ShopDetail(getOrderModel.getSeller_mobile(),getOrderModel.getSeller_hx_user_name(),getOrderModel.getSeller_name(),getOrderModel.getSeller_head_pic());
            // The seller id is not one of the four constructor arguments, so it is copied onto the
            // model afterwards.
            shopDetailModel.setSeller_id(getOrderModel.getSeller_id());
           
            //跳转至与商家聊天的Activity
            Intent intent = new Intent(this, ChatActivity.class);
            // ChatActivity reads the seller under the key "put_shopDetailModel".
            intent.putExtra("put_shopDetailModel",shopDetailModel);
            startActivity(intent);
            break;
        // 跳转进商家主页
        case R.id.wait_pay_receipt_detail_store_layout:
            //详情未加载时无商家信息
            if (orderDetailModel == null) {
                break;
            }
            // The seller id comes from the server's detail response, which is why the null check
            // above must run first.
            Intent intent1 = new Intent(context, BusinessShopActivity.class);
            // BusinessShopActivity receives it under the key "seller_id".
            intent1.putExtra("seller_id", orderDetailModel.getSeller_id());
            startActivity(intent1);
            break;
            //头部返回点击
        case R.id.leftLayout:
            // Back in the top bar simply closes this screen; onDestroy then cancels any request
            // still pending.
            finish();
            break;

        // Clicks on other views are ignored.
        default:
            break;
        }
    }


    /**
     * Acts only when the method id matches the order-detail request; results for any other method
     * are dropped and leave the dialog as it is.
     */
    @Override
    public void onSuccess(String method, Object result) {
        //待收货订单详情成功
        if(StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderDetailRequest.getId())){
            // The cast assumes the task returns an OrderDetailResponse for this method id; getData
            // yields the model kept for the store-row click.
            OrderDetailResponse response=(OrderDetailResponse) result;
            orderDetailModel=response.getData();
            // The dialog is closed before the views are filled, so the dialog is already gone if
            // filling throws.
            dismissWaittingDialog();
            //将数据写入到相应的显示Tv上
            setViewShowData(orderDetailModel);
        }
    }


    /**
     * Every failed request ends here: the dialog is closed and the server's message is shown
     * unchanged.
     */
    @Override
    public void onError(String method, int errorCode, String errorMsg) {
        // Dismissed here as well as in onSuccess, so a failed load does not leave the waiting
        // dialog up.
        dismissWaittingDialog();
        ToastUtils.show(this, errorMsg);
    }
    
    //将数据写入到相应的显示Tv上
    private void setViewShowData(OrderDetailModel orderDetailModel){
        //订单号
        orderNumberTv.setText(this.getStrng(R.string.order_detail_order_number_string)+orderDetailModel.getOrder_sn());
        //订单的状态
        orderStatusTv.setText(orderDetailModel.getOrder_status_name());
        //下单时间
        orderCreateTimeTv.setText(this.getStrng(R.string.order_detail_place_order_time_string)+orderDetailModel.getOrder_create_time());
        //发货时间
        shipmentsTimeTv.setText(this.getStrng(R.string.order_detail_shipments_time_string)+orderDetailModel.getOrder_shipping_time());
        //完成时间
        order_detail_top_compelte_time_tv.setText(this.getString(R.string.order_detail_complete_time_string)+orderDetailModel.getOrder_complete_time());
        //收货人
        acceptPeopleTv.setText(this.getStrng(R.string.order_detail_receipt_people_string)+ orderDetailModel.getOrder_consignee());
        //手机
        acceptNumberTv.setText(orderDetailModel.getOrder_mobile());
        //收货地址
        acceptAddress.setText(this.getStrng(R.string.my_message_address_string) +orderDetailModel.getOrder_address());
        //物流公司
        expressCompany.setText(this.getStrng(R.string.order_detail_express_company_string) + orderDetailModel.getDelivery_company());
        // 物流单号
        expressNumber.setText(this.getStrng(R.string.order_detail_express_number_string) + orderDetailModel.getDelivery_sn());
        //商家头像
        BitmapUtils.getInstance().loadFilletRectangle(this, storeImage, orderDetailModel.getSeller_head_pic(),0);
        //商家名称
        storeName.setText(orderDetailModel.getSeller_name());
        //商品总价
        goodsAllMoney.setText(this.getStrng(R.string.wait_pay_detail_goods_all_money_string)+this.getStrng(R.string.confirm_order_price_string)+orderDetailModel.getOrder_total_fee());
        //实付款
        realPayMoney.setText(this.getStrng(R.string.wait_pay_detail_real_pay_money_string)+this.getStrng(R.string.confirm_order_price_string)+orderDetailModel.getOrder_fee());
        //商品的货物列表
        goodsLists=orderDetailModel.getGoods_list();
        // The adapter holds the list returned by getGoods_list directly; goodsLists and the
        // adapter then refer to the same list.
        adapter=new ReceiptDetailAdapter(this, goodsLists);
        // Attaching a new adapter makes the ListView rebuild all rows from the new list.
        listView.setAdapter(adapter);
        // Called after setAdapter so the helper sees the new rows when it sizes the ListView to
        // its children.
        OtherUtil.getInstance(this).setListViewHeightBasedOnChildren(listView);
        
        
    }
    
    /**
     * Resolves a string resource through getResources; the adapter calls it too, because it is an
     * inner class of this activity.
     */
    private String getStrng(int id){
        return getResources().getString(id);
    }
    
    /**
     * Requests are cancelled after super.onDestroy, through the same activity object that was
     * passed as listener in loadViewData.
     */
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the shared task to cancel the requests tied to this activity.
		ApiAsyncTask.getInstance().onCancelRequest(this);
	}
    //待收货详情Adapter类
    private class ReceiptDetailAdapter extends BaseAdapter{
        /**
         * The activity passed in setViewShowData; it inflates rows, loads images and starts the
         * image viewer.
         */
        private Context context;
        private ArrayList<OrderDetailGoodsModel> list;
        
        /**
         * Keeps the caller's list reference rather than a copy, so changes to that list show up in
         * getCount and getView.
         */
        public ReceiptDetailAdapter(Context context, ArrayList<OrderDetailGoodsModel> list){
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            // One row per goods item; an empty goods list yields an empty ListView.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across a new goods list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Read once per bind; the click listeners below read the list again by position when
            // tapped.
            final OrderDetailGoodsModel model = list.get(position);
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // views are cached in a new ViewHolder.
            if(convertView == null){
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // applied from the ListView.
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_wait_receipt_detail_item, null);
                //货物的图片
                viewHolder.goodsImage=(ImageView) convertView.findViewById(R.id.order_item_middle2_Image);
                //货物名称
                viewHolder.goodsName=(TextView) convertView.findViewById(R.id.order_item_middle2_name);
                //货物个数
                viewHolder.goodsCount=(TextView) convertView.findViewById(R.id.order_item_middle2_number);
                //货物颜色
                viewHolder.goodsColor=(TextView) convertView.findViewById(R.id.order_item_middle2_color);
                //货物价格
                viewHolder.goodsPice=(TextView) convertView.findViewById(R.id.order_item_middle2_price);
                //收货凭证布局
                viewHolder.imageLayout=(LinearLayout) convertView.findViewById(R.id.wait_receipt_detail_image_layout);
                //收货凭证图片
                viewHolder.goodsImage1=(ImageView) convertView.findViewById(R.id.wait_receipt_detail_image1);
                viewHolder.goodsImage2=(ImageView) convertView.findViewById(R.id.wait_receipt_detail_image2);
                viewHolder.goodsImage3=(ImageView) convertView.findViewById(R.id.wait_receipt_detail_image3);
                viewHolder.goodsImage4=(ImageView) convertView.findViewById(R.id.wait_receipt_detail_image4);
                //收货凭证文字
                viewHolder.littleShowText=(TextView) convertView.findViewById(R.id.wait_receipt_detail_item_little);
                //收货证明文字
                viewHolder.bigShowText=(TextView) convertView.findViewById(R.id.wait_receipt_detail_item_big);
                // The holder is stored as the row's tag so a recycled row can skip the
                // findViewById lookups.
                convertView.setTag(viewHolder);
            }else{
                // A recycled row keeps the views of its earlier item, so every view below is set
                // again on each bind.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //货物图片
            BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage, model.getGoods_image_url(),1);
            //货物数量
            viewHolder.goodsCount.setText(getStrng(R.string.order_item_middle_number_string)+model.getGoods_num());
            //货物价格
            viewHolder.goodsPice.setText(getStrng(R.string.confirm_order_price_string)+model.getGoods_fee());
            //货物名称
            viewHolder.goodsName.setText(model.getGoods_name());
            //配件编号
            viewHolder.goodsColor.setText(getStrng(R.string.confirm_order_accessories_number_string)+model.getGoods_oem_code());
            //收货凭证显示
            viewHolder.bigShowText.setVisibility(View.VISIBLE);
            // The proof section is made visible again on each bind because case 0 may have hidden
            // it for the item this row showed before.
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.littleShowText.setVisibility(View.VISIBLE);
            // Case k shows the first k image slots and loads delivery_images[i] into
            // goodsImage(i+1); for example, three images fill slots 1 to 3 and leave slot 4
            // hidden (the row may be reused). A size of 0 hides the whole proof section. Sizes
            // above four show the first four, as there are four slots.
            viewHolder.goodsImage1.setVisibility(View.GONE);
            // All four slots are hidden first so a recycled row does not keep slots from its
            // earlier item; the switch then shows only the slots it fills.
            viewHolder.goodsImage2.setVisibility(View.GONE);
            viewHolder.goodsImage3.setVisibility(View.GONE);
            viewHolder.goodsImage4.setVisibility(View.GONE);
            // Sizes are never negative and min caps them at 4, so the cases cover every possible
            // value and the default branch is never taken.
            switch (Math.min(model.getDelivery_images().size(), 4)) {
            // With no images the label texts and the image row are hidden together, leaving only
            // the goods details.
            case 0:
                viewHolder.bigShowText.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.littleShowText.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.goodsImage1.setVisibility(View.VISIBLE);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage1, model.getDelivery_images().get(0),1);
                break;
            case 2:
                viewHolder.goodsImage1.setVisibility(View.VISIBLE);
                viewHolder.goodsImage2.setVisibility(View.VISIBLE);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage1, model.getDelivery_images().get(0),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage2, model.getDelivery_images().get(1),1);
                break;
            case 3:
                viewHolder.goodsImage1.setVisibility(View.VISIBLE);
                viewHolder.goodsImage2.setVisibility(View.VISIBLE);
                viewHolder.goodsImage3.setVisibility(View.VISIBLE);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage1, model.getDelivery_images().get(0),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage2, model.getDelivery_images().get(1),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage3, model.getDelivery_images().get(2),1);
                break;
            case 4:
                viewHolder.goodsImage1.setVisibility(View.VISIBLE);
                viewHolder.goodsImage2.setVisibility(View.VISIBLE);
                viewHolder.goodsImage3.setVisibility(View.VISIBLE);
                viewHolder.goodsImage4.setVisibility(View.VISIBLE);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage1, model.getDelivery_images().get(0),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage2, model.getDelivery_images().get(1),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage3, model.getDelivery_images().get(2),1);
                BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage4, model.getDelivery_images().get(3),1);
                break;
            default:
                break;
            }
            //点击图片弹出
            viewHolder.goodsImage1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                   // position is captured as final, and the whole delivery_images list is passed,
                   // so the viewer opens at index 0 and can page through every image, including
                   // any beyond the fourth.
                   imageBrower(0, list.get(position).getDelivery_images());
                }
            });
            // Same as the first slot but opening at index 1; listeners are set on every bind,
            // replacing the ones from the row's earlier item.
            viewHolder.goodsImage2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageBrower(1, list.get(position).getDelivery_images());
                }
            });
            // Opens the viewer at index 2 of this item's delivery images.
            viewHolder.goodsImage3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageBrower(2, list.get(position).getDelivery_images());
                }
            });
            // Opens the viewer at index 3; the slot is only visible when the item has at least
            // four images.
            viewHolder.goodsImage4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageBrower(3, list.get(position).getDelivery_images());
                }
            });
            //点击图片弹出end
            return convertView;
        }
        
        //启动图片查看器
        protected void imageBrower(int position, List<String> urls) {
            // Starts ImagePagerActivity with the URL list under "image_urls" and the starting page
            // under "image_index".
            Intent intent = new Intent(context, ImagePagerActivity.class);
            // The cast picks the Serializable overload of putExtra, so the list passed in must be
            // serializable at runtime or the cast fails.
            intent.putExtra("image_urls", (Serializable)urls);
            // The index is the image's place in the full list, which matches the slot number
            // because slots fill in list order.
            intent.putExtra("image_index", position);
            // Started from the adapter's context, which is the activity given to the adapter in
            // setViewShowData.
            context.startActivity(intent);
        }
    }
    /**
     * Caches one row's child views; it is stored as the row's tag in getView and read back when
     * the row is reused.
     */
    private class ViewHolder{
        //货物的图片
        private ImageView goodsImage;
        //货物名称
        private TextView goodsName;
        //货物个数
        private TextView goodsCount;
        //货物颜色
        private TextView goodsColor;
        //货物价格
        private TextView goodsPice;
        //收货凭证布局
        private LinearLayout imageLayout;
        //收货凭证显示图片
        private ImageView goodsImage1;
        /**
         * goodsImage1 to goodsImage4 map to delivery_images indices 0 to 3 in both getView's
         * switch and the click listeners.
         */
        private ImageView goodsImage2;
        private ImageView goodsImage3;
        private ImageView goodsImage4;
        //收货凭证文字
        private TextView littleShowText;
        //收货证明文字
        private TextView bigShowText;
    }
    
}
