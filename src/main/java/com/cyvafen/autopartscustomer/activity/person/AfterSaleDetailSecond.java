/*
 * Shows the second-level detail of an after-sale order. initViews reads an order number, an
 * OrderModel and a status string from the launching Intent, binds the views and requests the order
 * detail using the stored user's id and token. The reply comes back to this activity through
 * onSuccess or onError. onSuccess takes the detail model and its goods list, and setViewData fills
 * the header texts, the store block and the goods list. The status string decides which labelled
 * times the two time rows show. The inner adapter draws each goods row with its return reason,
 * description and up to four return images, and tapping an image opens a full-screen pager.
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
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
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

/**
 *
 * 售后详情二级页面
 *
 */
public class AfterSaleDetailSecond extends CommonSuperActivity implements View.OnClickListener,ApiRequestListener {
	/**
	 * Display fields; setViewData fills them only after a successful detail response.
	 */
	private TextView orderNumberTv,orderStatusTv,oneTimeTv,twoTimeTv,acceptPeopleTv,
	acceptNumberTv,acceptAddress,storeName,goodsAllMoney,realPayMoney;
	private ImageView storeImage;
	private LinearLayout storeLayout;
	private ListView listView;
	/**
	 * Starts empty, is replaced by the response's list in onSuccess, and is handed to the adapter
	 * by reference.
	 */
	private ArrayList<OrderDetailGoodsModel> orderDetailGoodsList;
	/**
	 * Order sent in by the caller; only its seller id is read here, when the store block is
	 * tapped.
	 */
	private OrderModel getOrderModel;
	private OrderDetailModel orderDetailModel;
	private AfterSaleSecondAdapter adapter;
	/**
	 * The order number goes into the detail request; the status string is compared against "0",
	 * "2", "4" and "5" in setViewData.
	 */
	private String getOrderSn,getOrderStatus;
	@Override
	protected int getLayoutId() {
		return  R.layout.activity_after_sale_detail_second;
	}

	@Override
	protected void initViews() {
		// The activity itself is passed as the top bar's click listener.
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "订单详情", this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this,R.color.white));

		// Extras are read by these keys, so the caller must use the same keys; setViewData calls
		// equals on the status, so it must be present.
		getOrderSn = getIntent().getStringExtra("put_orderSn");
		getOrderModel = (OrderModel) getIntent().getSerializableExtra("put_orderModel");
		getOrderStatus = getIntent().getStringExtra("put_orderStatus");

        orderNumberTv =(TextView) findViewById(R.id.order_detail_top_number);
        orderStatusTv =(TextView) findViewById(R.id.order_detail_top_status);
        oneTimeTv=(TextView) findViewById(R.id.order_detail_top_one_time_tv);
        twoTimeTv=(TextView) findViewById(R.id.order_detail_top_two_time_tv);
        acceptPeopleTv=(TextView) findViewById(R.id.order_detail_top_accept_people);
        acceptNumberTv=(TextView) findViewById(R.id.order_detail_top_accept_phone);
        acceptAddress=(TextView) findViewById(R.id.order_detail_top_accept_address);

        storeImage = (ImageView) findViewById(R.id.wait_pay_receipt_detail_headerImage);
		storeName = (TextView) findViewById(R.id.wait_pay_receipt_detail_company);
		storeLayout = (LinearLayout) findViewById(R.id.wait_pay_receipt_detail_store_layout);
		goodsAllMoney = (TextView) findViewById(R.id.wait_receipt_detail_all_money);
		realPayMoney = (TextView) findViewById(R.id.wait_receipt_detail_real_pay);

		listView = (ListView) findViewById(R.id.wait_receipt_detail_listview);

		// Non-null placeholders for the time before the response arrives; onSuccess replaces both.
		orderDetailModel = new OrderDetailModel();
		orderDetailGoodsList = new ArrayList<OrderDetailGoodsModel>();

		// The request fires last, after every view is bound, because the success callback writes
		// into those views.
		initSecondData(getOrderSn);
	}

	//初始化二级页面
	private void initSecondData(String order_sn) {
		// The user model supplies the id and token for the request. The waiting dialog shown here
		// is dismissed by both onSuccess and onError.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		showWaittingDialog();
		BasicRequestOperaction.getInstance().loadOrderDetailMethod(this,this,userModel.getUser_id(),userModel.getUser_token(),order_sn);
	}

	@Override
	protected void initEvent() {
		storeLayout.setOnClickListener(this);
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wait_pay_receipt_detail_store_layout:
			Intent intent = new Intent(AfterSaleDetailSecond.this, BusinessShopActivity.class);
			// The shop is opened with the seller id from the OrderModel passed in, not from the
			// loaded detail.
			intent.putExtra("seller_id", getOrderModel.getSeller_id());
			startActivity(intent);
			break;
		// Closes the screen when a view with the leftLayout id reports its click here.
		case R.id.leftLayout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		dismissWaittingDialog();
		// The result is cast to OrderDetailResponse whatever the method is; the detail call is the
		// only request this activity starts.
		OrderDetailResponse response = (OrderDetailResponse) result;
		orderDetailModel = response.getData();
		orderDetailGoodsList = orderDetailModel.getGoods_list();
		// Runs only after both the model and the goods list have been replaced, since setViewData
		// reads both.
		setViewData();
	}

	//设置数据
	private void setViewData() {
        orderNumberTv.setText(getStrng(R.string.order_detail_order_number_string)+orderDetailModel.getOrder_sn());
        orderStatusTv.setText(orderDetailModel.getOrder_status_name());
        // Example: for status "2" or "0", row one shows the order time and row two the application
        // time. For "5", row one shows the order time and row two the appeal time. For "4", row
        // one shows the application time and row two the refuse time. Any other status leaves both
        // rows with their layout text.
        if(getOrderStatus.equals("2") || getOrderStatus.equals("0") || getOrderStatus.equals("5")){
			oneTimeTv.setText(getString(R.string.order_detail_place_order_time_string)+orderDetailModel.getOrder_create_time());
		}else if(getOrderStatus.equals("4")){
			oneTimeTv.setText(getString(R.string.after_sale_application_time)+orderDetailModel.getOrder_apply_time());
		}

		if(getOrderStatus.equals("2") || getOrderStatus.equals("0")){
			twoTimeTv.setText(getString(R.string.after_sale_application_time)+orderDetailModel.getOrder_apply_time());
		}else if(getOrderStatus.equals("5")) {
			twoTimeTv.setText(getString(R.string.order_appeal_time)+orderDetailModel.getOrder_appeal_time());
		}else if(getOrderStatus.equals("4")) {
			twoTimeTv.setText(getString(R.string.order_refuse_time)+orderDetailModel.getOrder_refuse_time());
		}
		acceptPeopleTv.setText(getStrng(R.string.order_detail_receipt_people_string)+orderDetailModel.getOrder_consignee());
		acceptAddress.setText(getStrng(R.string.my_message_address_string)+orderDetailModel.getOrder_address());
		// The phone number is set bare, with no label prefix.
		acceptNumberTv.setText(orderDetailModel.getOrder_mobile());

		BitmapUtils.getInstance().loadCircleImage(this,storeImage, orderDetailModel.getSeller_head_pic());
		storeName.setText(orderDetailModel.getSeller_name());
		goodsAllMoney.setText(getStrng(R.string.wait_pay_detail_goods_all_money_string)+orderDetailModel.getOrder_total_fee());
		realPayMoney.setText(getStrng(R.string.wait_pay_detail_real_pay_money_string)+orderDetailModel.getOrder_fee());

		// A new adapter is built over the response's list on each success. The height adjustment
		// runs after setAdapter so that it works from the new rows.
		adapter = new AfterSaleSecondAdapter(this,orderDetailGoodsList);
		listView.setAdapter(adapter);
        OtherUtil.getInstance(this).setListViewHeightBasedOnChildren(listView);
	}

	@Override
	public void onError(String method, int statusCode, String content) {
		// Only the dialog is dismissed, so the views keep their layout text and the list has no
		// adapter.
		dismissWaittingDialog();
	}

	/**
	 * Resolves a string resource through getResources; it is used alongside getString for the same
	 * purpose.
	 */
	private  String getStrng(int id){
		return getResources().getString(id);
	}

	/**
	 * Reads the activity's goods list directly without copying it, and formats labels with the
	 * outer getStrng.
	 */
	private class AfterSaleSecondAdapter extends BaseAdapter{
		private ArrayList<OrderDetailGoodsModel> list;
		private Context context;

		public AfterSaleSecondAdapter(Context context,ArrayList<OrderDetailGoodsModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows, so a response without a goods list shows an empty
			// list.
			return list ==null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup viewGroup) {
			// Inflates only when no recycled row is given. Every field below is set on each call,
			// so a reused row shows nothing left over from its previous item.
			if(convertView ==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_after_sale_item_middle, viewGroup, false);
			}
			ImageView order_item_middle2_Image = ViewHolder.get(convertView, R.id.order_item_middle2_Image);
			BitmapUtils.getInstance().loadImage(context,order_item_middle2_Image,list.get(position).getGoods_image_url());

			TextView order_item_middle2_name = ViewHolder.get(convertView, R.id.order_item_middle2_name);
			order_item_middle2_name.setText(list.get(position).getGoods_name());

			TextView order_item_middle2_number = ViewHolder.get(convertView, R.id.order_item_middle2_number);
			order_item_middle2_number.setText(getStrng(R.string.order_item_middle_number_string)+list.get(position).getGoods_num());


			TextView order_item_middle2_color = ViewHolder.get(convertView, R.id.order_item_middle2_color);
			order_item_middle2_color.setText(getStrng(R.string.confirm_order_accessories_number_string)+list.get(position).getGoods_oem_code());

			TextView order_item_middle2_price = ViewHolder.get(convertView, R.id.order_item_middle2_price);
			order_item_middle2_price.setText(getStrng(R.string.confirm_order_price_string)+list.get(position).getGoods_fee());


			/**
			 * 售后原因  问题描述  上传图片
			 */
			TextView after_sale_reason_return_tv = ViewHolder.get(convertView, R.id.after_sale_reason_return_tv);
			after_sale_reason_return_tv.setText(getStrng(R.string.after_sale_reason_return)+list.get(position).getReturn_reason());

			TextView after_sale_question_describe_tv = ViewHolder.get(convertView, R.id.after_sale_question_describe_tv);
			after_sale_question_describe_tv.setText(getStrng(R.string.after_sale_question_describe)+list.get(position).getReturn_description());

			// Rows with no return images keep the picture block hidden (the row may be reused).
			// Counts of one to four make that many slots visible, in order, and fill them from the
			// list; the others stay hidden. A count above four matches no case, so no slot is made
			// visible or loaded.
			ViewHolder.get(convertView, R.id.ll_already_up_pic).setVisibility(View.GONE);
			// getReturn_images must be non-null here, since size is called on it directly.
			if(list.get(position).getReturn_images().size() > 0){
				LinearLayout linearLayout = ViewHolder.get(convertView, R.id.ll_already_up_pic);
				linearLayout.setVisibility(View.VISIBLE);

				ImageView goodsImage1 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image1);
				ImageView goodsImage2 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image2);
				ImageView goodsImage3 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image3);
				ImageView goodsImage4 = ViewHolder.get(convertView, R.id.wait_receipt_detail_image4);
				// All four slots are reset before the switch, so a reused row does not keep slots
				// from an earlier row with more images.
				goodsImage1.setVisibility(View.GONE);
				goodsImage2.setVisibility(View.GONE);
				goodsImage3.setVisibility(View.GONE);
				goodsImage4.setVisibility(View.GONE);

				switch (list.get(position).getReturn_images().size()) {
					case 1:
						goodsImage1.setVisibility(View.VISIBLE);
						BitmapUtils.getInstance().loadImage(context,goodsImage1, list.get(position).getReturn_images().get(0));
						break;
					case 2:
						goodsImage1.setVisibility(View.VISIBLE);
						goodsImage2.setVisibility(View.VISIBLE);
						BitmapUtils.getInstance().loadImage(context,goodsImage1, list.get(position).getReturn_images().get(0));
						BitmapUtils.getInstance().loadImage(context,goodsImage2, list.get(position).getReturn_images().get(1));
						break;
					case 3:
						goodsImage1.setVisibility(View.VISIBLE);
						goodsImage2.setVisibility(View.VISIBLE);
						goodsImage3.setVisibility(View.VISIBLE);
						BitmapUtils.getInstance().loadImage(context,goodsImage1, list.get(position).getReturn_images().get(0));
						BitmapUtils.getInstance().loadImage(context,goodsImage2, list.get(position).getReturn_images().get(1));
						BitmapUtils.getInstance().loadImage(context,goodsImage3, list.get(position).getReturn_images().get(2));
						break;
					case 4:
						goodsImage1.setVisibility(View.VISIBLE);
						goodsImage2.setVisibility(View.VISIBLE);
						goodsImage3.setVisibility(View.VISIBLE);
						goodsImage4.setVisibility(View.VISIBLE);
						BitmapUtils.getInstance().loadImage(context,goodsImage1, list.get(position).getReturn_images().get(0));
						BitmapUtils.getInstance().loadImage(context,goodsImage2, list.get(position).getReturn_images().get(1));
						BitmapUtils.getInstance().loadImage(context,goodsImage3, list.get(position).getReturn_images().get(2));
						BitmapUtils.getInstance().loadImage(context,goodsImage4, list.get(position).getReturn_images().get(3));
						break;
				}
				// Each listener captures the row position and passes the whole image list with its
				// slot index. For example, tapping the third slot opens the pager at index 2 of
				// that row's images.
				goodsImage1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageBrower(0, list.get(position).getReturn_images());
					}
				});
				goodsImage2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageBrower(1, list.get(position).getReturn_images());
					}
				});
				goodsImage3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageBrower(2, list.get(position).getReturn_images());
					}
				});
				goodsImage4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageBrower(3, list.get(position).getReturn_images());
					}
				});
			}
			return convertView;
		}


		/**
		 * 大图
		 */
		protected void imageBrower(int i, List<String> urls) {
			// The list is cast to Serializable for the extra, so its runtime type must implement
			// that interface. The pager receives the urls under image_urls and the start index
			// under image_index.
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", (Serializable) urls);
			intent.putExtra("image_index", i);
			context.startActivity(intent);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks the request operation to cancel tasks tied to this activity, so that no callback
		// arrives after destruction.
		BasicRequestOperaction.getInstance().onCancelTask(this);
	}
}
