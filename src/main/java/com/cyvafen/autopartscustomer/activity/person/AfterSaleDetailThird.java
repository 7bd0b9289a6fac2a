/*
 * Shows a read-only after-sale order detail screen: order number, status and times, refund amount,
 * consignee, seller, and the returned goods with their return reasons and photos. initViews reads
 * the order number and status from intent extras, binds the views, then requests the order detail
 * with the logged-in user's id and token while a waiting dialog is shown. onSuccess replaces the
 * placeholder model and goods list with the response, and setThirdViewData fills the header and
 * builds the inner adapter; onError only shows a toast. The adapter renders one row per goods
 * entry and opens ImagePagerActivity when a return photo is tapped, while tapping the store block
 * opens the seller's shop.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderDetailResponse;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.OrderDetailGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderDetailModel;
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
 * Acts as both the click listener for the top bar and store block and the callback for the single
 * order-detail request this screen issues.
 */
public class AfterSaleDetailThird extends CommonSuperActivity implements
		OnClickListener, ApiRequestListener {

	private ListView listView;
	private ImageView storeImage;
	private LinearLayout storeLayout;
	private TextView storeName, goodsAllMoney, realPayMoney,
			order_detail_top_number, order_detail_top_status,
			order_create_tim, order_apply_time, order_complete_time,
			order_refund_amount, after_sale_top_accept_people,
			after_sale_top_accept_phone, after_sale_top_accept_address;
	/**
	 * Starts as an empty model and is replaced by the response data, so a store tap before the
	 * response arrives sends that empty model's seller id instead of failing.
	 */
	private OrderDetailModel orderDetailModel;
	private ArrayList<OrderDetailGoodsModel> orderDetailGoodsList;
	private AfterSaleDetailThirdAdapter adapter;

	/**
	 * Both come from the launching intent; the status is compared with "3" in setThirdViewData, so
	 * a caller must supply put_orderStatus or that comparison throws on null.
	 */
	private String getOrderSn, getOrderStatus;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_after_sale_detail_third;
	}

	@Override
	protected void initViews() {
		// This activity is passed as the top bar's click listener, so the back button arrives in
		// onClick under R.id.leftLayout and finishes the screen.
		getTopBarView()
				.setTopBarToStatus(R.mipmap.icon_back, -1,
						"返回", null, "订单详情", this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this,
				R.color.white));

		getOrderSn = getIntent().getStringExtra("put_orderSn");
		getOrderStatus = getIntent().getStringExtra("put_orderStatus");

		order_detail_top_number = (TextView) findViewById(R.id.third_order_detail_top_number);
		order_detail_top_status = (TextView) findViewById(R.id.third_order_detail_top_status);
		order_create_tim = (TextView) findViewById(R.id.third_order_detail_top_one_time_tv);
		order_apply_time = (TextView) findViewById(R.id.third_order_application_time_tv);
		order_complete_time = (TextView) findViewById(R.id.third_order_detail_top_two_time_tv);
		order_refund_amount = (TextView) findViewById(R.id.third_order_refund_apply_modey_tv);
		after_sale_top_accept_people = (TextView) findViewById(R.id.third_order_detail_top_accept_people);
		after_sale_top_accept_phone = (TextView) findViewById(R.id.third_order_detail_top_accept_phone);
		after_sale_top_accept_address = (TextView) findViewById(R.id.third_order_detail_top_accept_address);
		storeImage = (ImageView) findViewById(R.id.wait_pay_receipt_detail_headerImage);
		storeName = (TextView) findViewById(R.id.wait_pay_receipt_detail_company);
		storeLayout = (LinearLayout) findViewById(R.id.wait_pay_receipt_detail_store_layout);
		listView = (ListView) findViewById(R.id.wait_receipt_detail_listview);
		// Placeholder values used until onSuccess replaces them with the response data.
		orderDetailModel = new OrderDetailModel();
		orderDetailGoodsList = new ArrayList<OrderDetailGoodsModel>();
		goodsAllMoney = (TextView) findViewById(R.id.wait_receipt_detail_all_money);
		realPayMoney = (TextView) findViewById(R.id.wait_receipt_detail_real_pay);
		// Runs last because the response handler writes into the views bound above.
		initThirdData(getOrderSn);
	}

	private void initThirdData(String order_sn) {
		// Assumes a user is logged in: a null user model would fail here before any request is
		// sent.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		showWaittingDialog();
		// This activity is passed both as the context and as the ApiRequestListener, so the result
		// comes back through onSuccess or onError, each of which closes the waiting dialog opened
		// just above.
		BasicRequestOperaction.getInstance().loadOrderDetailMethod(this, this,
				userModel.getUser_id(), userModel.getUser_token(), order_sn);
	}

	@Override
	protected void initEvent() {
		storeLayout.setOnClickListener(this);
	}

	@Override
	protected void onServiceConnected() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		// Opens the seller's shop using the seller id of whichever model is current, either the
		// placeholder or the loaded order.
		case R.id.wait_pay_receipt_detail_store_layout:
			Intent intent = new Intent(this, BusinessShopActivity.class);
			intent.putExtra("seller_id", orderDetailModel.getSeller_id());
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * The method name is ignored because loadOrderDetailMethod is the only request started here,
	 * so the result can always be cast to OrderDetailResponse.
	 */
	@Override
	public void onSuccess(String method, Object result) {
		dismissWaittingDialog();
		OrderDetailResponse response = (OrderDetailResponse) result;
		orderDetailModel = response.getData();
		// The goods list may be null; the adapter's getCount turns that into zero rows.
		orderDetailGoodsList = orderDetailModel.getGoods_list();
		setThirdViewData();
	}

	/**
	 * Most labels are a string resource prefix joined with the raw model value, so a null value is
	 * shown as the text "null" after the prefix.
	 */
	private void setThirdViewData() {

		order_detail_top_number
				.setText(getStrng(R.string.order_detail_order_number_string)
						+ orderDetailModel.getOrder_sn());
		order_detail_top_status.setText(orderDetailModel.getOrder_status_name());
		order_create_tim
				.setText(getStrng(R.string.order_detail_place_order_time_string)
						+ orderDetailModel.getOrder_create_time());
		order_apply_time.setText(getStrng(R.string.after_sale_application_time)
				+ orderDetailModel.getOrder_apply_time());
		order_complete_time
				.setText(getStrng(R.string.order_detail_complete_time_string)
						+ orderDetailModel.getOrder_complete_time());
		// Status "3" shows the order fee as the refund amount; every other status shows the
		// model's separate refund amount field.
		if (getOrderStatus.equals("3")) {
			order_refund_amount
					.setText(getStrng(R.string.refund_apply_modey_string)
							+ orderDetailModel.getOrder_fee());
		} else {
			order_refund_amount
					.setText(getStrng(R.string.refund_apply_modey_string)
							+ orderDetailModel.getOrder_refund_amount());
		}
		after_sale_top_accept_people
				.setText(getStrng(R.string.order_detail_receipt_people_string)
						+ orderDetailModel.getOrder_consignee());
		after_sale_top_accept_phone.setText(orderDetailModel.getOrder_mobile());
		after_sale_top_accept_address
				.setText(getStrng(R.string.my_message_address_string)
						+ orderDetailModel.getOrder_address());

		BitmapUtils.getInstance().loadCircleImage(this, storeImage,
				orderDetailModel.getSeller_head_pic());
		storeName.setText(orderDetailModel.getSeller_name());
		goodsAllMoney.setText(getStrng(R.string.wait_pay_detail_goods_all_money_string)
				+ orderDetailModel.getOrder_total_fee());
		realPayMoney.setText(getStrng(R.string.wait_pay_detail_real_pay_money_string)
				+ orderDetailModel.getOrder_fee());
		// A new adapter is built for each response, holding the list that was just loaded.
		adapter = new AfterSaleDetailThirdAdapter(this, orderDetailGoodsList);
		listView.setAdapter(adapter);
		// Called after setAdapter so the helper works with the rows of the new adapter.
		OtherUtil.getInstance(this).setListViewHeightBasedOnChildren(listView);
	}

	/**
	 * Leaves every field and the list in their earlier state; the error message is logged only in
	 * debug builds.
	 */
	@Override
	public void onError(String method, int statusCode, String message) {
		dismissWaittingDialog();
		ToastUtils.show(this, "加载出错，请稍后再试！");
		if (LogUtils.isDebug) {
			LogUtils.e(message);
		}
	}

	/**
	 * Shared by the activity and the inner adapter, which reaches the activity's resources through
	 * it.
	 */
	private String getStrng(int id) {
		return getResources().getString(id);
	}

	/**
	 * Cancels the tasks registered for this activity, so requests started in initThirdData are not
	 * left running after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BasicRequestOperaction.getInstance().onCancelTask(this);
	}

	// adapter
	private class AfterSaleDetailThirdAdapter extends BaseAdapter {

		private ArrayList<OrderDetailGoodsModel> list;
		private Context context;

		/**
		 * The context is the activity itself, so imageBrower can call startActivity on it
		 * directly.
		 */
		public AfterSaleDetailThirdAdapter(Context context,
				ArrayList<OrderDetailGoodsModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list gives an empty ListView rather than an exception.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so every view in the row is set again below, including the
			// visibility of the photo area and each slot, instead of keeping values from an
			// earlier position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_after_sale_item_middle, parent,
						false);
			}

			ImageView order_item_middle2_Image = ViewHolder.get(convertView,
					R.id.order_item_middle2_Image);
			BitmapUtils.getInstance().loadImage(context,
					order_item_middle2_Image,
					list.get(position).getGoods_image_url());

			TextView order_item_middle2_name = ViewHolder.get(convertView,
					R.id.order_item_middle2_name);
			order_item_middle2_name.setText(list.get(position).getGoods_name());

			TextView order_item_middle2_number = ViewHolder.get(convertView,
					R.id.order_item_middle2_number);
			order_item_middle2_number
					.setText(getStrng(R.string.order_item_middle_number_string)
							+ list.get(position).getGoods_num());

			TextView order_item_middle2_color = ViewHolder.get(convertView,
					R.id.order_item_middle2_color);
			order_item_middle2_color
					.setText(getStrng(R.string.confirm_order_accessories_number_string)
							+ list.get(position).getGoods_oem_code());

			TextView order_item_middle2_price = ViewHolder.get(convertView,
					R.id.order_item_middle2_price);
			order_item_middle2_price.setText(getStrng(R.string.confirm_order_price_string)
					+ list.get(position).getGoods_fee());

			/** 退货原因 */
			TextView after_sale_reason_return_tv = ViewHolder.get(convertView,
					R.id.after_sale_reason_return_tv);
			after_sale_reason_return_tv
					.setText(getStrng(R.string.after_sale_reason_return)
							+ list.get(position).getReturn_reason());

			/** 问题描述 */
			TextView after_sale_question_describe_tv = ViewHolder.get(
					convertView, R.id.after_sale_question_describe_tv);
			after_sale_question_describe_tv
					.setText(getStrng(R.string.after_sale_question_describe)
							+ list.get(position).getReturn_description());

			// Returned images must be a non-null list. The picture row is made visible only when
			// the list has at least one entry, and hidden otherwise (the row may be reused).
			ViewHolder.get(convertView, R.id.ll_already_up_pic).setVisibility(View.GONE);
			if (list.get(position).getReturn_images().size() > 0) {

				LinearLayout ll_already_up_pic = ViewHolder.get(convertView,
						R.id.ll_already_up_pic);
				ll_already_up_pic.setVisibility(View.VISIBLE);

				ImageView goodsImage1 = ViewHolder.get(convertView,
						R.id.wait_receipt_detail_image1);
				ImageView goodsImage2 = ViewHolder.get(convertView,
						R.id.wait_receipt_detail_image2);
				ImageView goodsImage3 = ViewHolder.get(convertView,
						R.id.wait_receipt_detail_image3);
				ImageView goodsImage4 = ViewHolder.get(convertView,
						R.id.wait_receipt_detail_image4);
				// The count decides how many of the four slots are shown and loaded. For example,
				// 2 urls show and fill slots 1 and 2; the others stay hidden.
				goodsImage1.setVisibility(View.GONE);
				goodsImage2.setVisibility(View.GONE);
				goodsImage3.setVisibility(View.GONE);
				goodsImage4.setVisibility(View.GONE);
				switch (list.get(position).getReturn_images().size()) {
				case 1:
					goodsImage1.setVisibility(View.VISIBLE);
					BitmapUtils.getInstance().loadImage(context, goodsImage1,
							list.get(position).getReturn_images().get(0));
					break;
				case 2:
					goodsImage1.setVisibility(View.VISIBLE);
					goodsImage2.setVisibility(View.VISIBLE);
					BitmapUtils.getInstance().loadImage(context, goodsImage1,
							list.get(position).getReturn_images().get(0));
					BitmapUtils.getInstance().loadImage(context, goodsImage2,
							list.get(position).getReturn_images().get(1));
					break;
				case 3:
					goodsImage1.setVisibility(View.VISIBLE);
					goodsImage2.setVisibility(View.VISIBLE);
					goodsImage3.setVisibility(View.VISIBLE);
					BitmapUtils.getInstance().loadImage(context, goodsImage1,
							list.get(position).getReturn_images().get(0));
					BitmapUtils.getInstance().loadImage(context, goodsImage2,
							list.get(position).getReturn_images().get(1));
					BitmapUtils.getInstance().loadImage(context, goodsImage3,
							list.get(position).getReturn_images().get(2));
					break;
				case 4:
					goodsImage1.setVisibility(View.VISIBLE);
					goodsImage2.setVisibility(View.VISIBLE);
					goodsImage3.setVisibility(View.VISIBLE);
					goodsImage4.setVisibility(View.VISIBLE);
					BitmapUtils.getInstance().loadImage(context, goodsImage1,
							list.get(position).getReturn_images().get(0));
					BitmapUtils.getInstance().loadImage(context, goodsImage2,
							list.get(position).getReturn_images().get(1));
					BitmapUtils.getInstance().loadImage(context, goodsImage3,
							list.get(position).getReturn_images().get(2));
					BitmapUtils.getInstance().loadImage(context, goodsImage4,
							list.get(position).getReturn_images().get(3));
					break;
				}

				// Each listener opens the pager at its slot's index with the whole image list. A
				// hidden slot cannot be tapped, so for 2 images only indexes 0 and 1 can be
				// reached.
				goodsImage1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is final and the list is read when the tap happens, so the
						// pager gets that row's current images.
						imageBrower(0, list.get(position).getReturn_images());
					}
				});
				goodsImage2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageBrower(1, list.get(position).getReturn_images());
					}
				});
				goodsImage3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageBrower(2, list.get(position).getReturn_images());
					}
				});
				goodsImage4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						imageBrower(3, list.get(position).getReturn_images());
					}
				});
			}
			return convertView;
		}

		/**
		 * The cast requires the list object to implement Serializable at runtime; otherwise it
		 * throws ClassCastException before the intent is sent.
		 */
		protected void imageBrower(int position, List<String> urls) {
			Intent intent = new Intent(context, ImagePagerActivity.class);
			// 传递图片list
			intent.putExtra("image_urls", (Serializable) urls);
			// The pager receives the tapped slot as its starting index, from 0 to 3.
			intent.putExtra("image_index", position);
			context.startActivity(intent);
		}
	}

}
