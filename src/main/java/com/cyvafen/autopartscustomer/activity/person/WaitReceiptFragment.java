/*
 * Lists the customer's orders that are requested with status "3" in an ExpandableListView whose
 * groups are all kept expanded, with pull-to-refresh reloading page 1 and pull-up fetching the
 * next page. Every server request goes through loadViewData, and every reply comes back to
 * onSuccess or onError, which rebuild the shared waitReceiptList in place. Adapter buttons start
 * order actions (confirm receipt, confirm payment, delay acceptance) or open the return screen,
 * and each successful action reloads page 1. The page, isRefresh, isButton and static isRefund
 * fields carry state between these callbacks and decide whether a no-data reply hides the list or
 * only shows a toast.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.common.ui.CommonSuperFragment;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.ConfirmPayResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.DelayAcceptanceResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.widght.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ApiRequestListener so that the request helper reports each reply for this instance to
 * onSuccess or onError.
 */
public class WaitReceiptFragment extends CommonSuperFragment implements ApiRequestListener {
	private ExpandableListView expandableListView;
	private List<OrderModel> waitReceiptList;
	private OrderExpandableListAdapter adapter;
	private RefreshLayout refreshLayout;
	/**
	 * The 1-based page sent with each list request. Refresh, lazyLoad, onStart and every
	 * successful action reset it to 1, and load-more raises it by one.
	 */
	private int page;
	/**
	 * True only while a load-more request is pending. It makes a no-data error show a toast
	 * instead of clearing the list, and both callbacks reset it.
	 */
	private boolean isRefresh;
	private boolean isNoRefresh;
	/**
	 * Set when payment is confirmed or the return screen is opened, so that a later no-data error
	 * empties the list even during a load-more. A list success clears it.
	 */
	private boolean isButton;
	/**
	 * The signature and the timestamp in seconds are computed together in loadViewData, and an
	 * action request sends both, so they must come from the same call.
	 */
	private String getSign;
	private String nowTime;
	private View relativeLayout;
	/**
	 * Public and static, so other classes can set it. Like isButton, it makes a no-data error
	 * clear the list, and a successful list load resets it.
	 */
	public static boolean isRefund;
	@Override
	public int getLayoutContId() {
		return R.layout.fragment_all_order;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		expandableListView = (ExpandableListView) view.findViewById(R.id.fragment_all_order_expandableListView);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.order_sipeRefresh);
		refreshLayout.setColorSchemeResources(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, null, false);
		waitReceiptList = new ArrayList<OrderModel>();
		// The adapter holds waitReceiptList itself, so the list is changed in place and never
		// reassigned, and notifyDataSetChanged then redraws it.
		adapter = new OrderExpandableListAdapter(getActivity(), waitReceiptList, 3);
		expandableListView.setAdapter(adapter);
		setRefreshLayout();
		page = 1;
	}

	@Override
	protected void initEvent() {
		expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(getActivity(), "click："+position, Toast.LENGTH_SHORT).show();
			}
		});
		// Each adapter button calls back with the row's order and a tag, and the tag's id picks
		// the action.
		adapter.setLeftBtnListener(leftBtnListener);
		adapter.setMiddleBtnListener(middleBtnListener);
		adapter.setRightBtnListener(rightBtnListener);
	}

	private void setRefreshLayout() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload starts after one second, and setRefreshing(false) runs as soon as the
				// request is sent, not when the reply arrives.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						loadViewData(1000, null);
						// Redraws the current rows at once. The new data is applied later in
						// onSuccess.
						waitReceiptRefresh();
						refreshLayout.setRefreshing(false);
					}
				}, 1000);
			}
		});
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// While a short page has isNoRefresh set, this only stops the spinner and requests
				// nothing.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isNoRefresh) {
							refreshLayout.setLoading(false);
						} else {
							page += 1;
							isRefresh = true;
							loadViewData(1000, null);
							waitReceiptRefresh();
							refreshLayout.setLoading(false);
						}
					}
				}, 1500);
			}

			@Override
			public void setFooterView(boolean isLoading) {
				if (isLoading) {
					// Removing the footer before adding it keeps it from being attached twice when
					// loading is reported more than once.
					expandableListView.removeFooterView(relativeLayout);
					expandableListView.addFooterView(relativeLayout);
				} else
					expandableListView.removeFooterView(relativeLayout);
			}
		});
	}

	@Override
	protected void lazyLoad() {
		// Only this first load shows the waiting dialog, and onSuccess or onError dismisses it.
		showWaittingDialog();
		page = 1;
		loadViewData(1000, null);
	}

	private void waitReceiptRefresh() {
		// Expands every group so that each order's goods show without a tap. It must run after
		// each list change, because newly added groups start collapsed.
		for (int i = 0; i < waitReceiptList.size(); i++) {
			expandableListView.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
	}

	// flag: 1000 loads the order list, 14 confirms receipt, 23 confirms payment, 16 delays acceptance
	private void loadViewData(int flag, OrderModel orderModel) {
		// Needs a stored user, because its id and token go into every request.
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		// Only action calls pass an order. For them, the current time in whole seconds (for
		// example, 12345678 ms gives "12345") and a signature over user id, token and order number
		// are computed first.
		if (orderModel != null) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("user_id", userModel.getUser_id());
			hashMap.put("user_token", userModel.getUser_token());
			hashMap.put("order_sn", orderModel.getOrder_sn());
			nowTime = String.valueOf(System.currentTimeMillis() / 1000);
			getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");
		}
		if (flag == 1000) {
			// The page is sent as text: after one load-more, page 2 goes out as "2".
			BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), 
					"3", String.valueOf(page));
		} else if (flag == 14) {
			// Confirm receipt opens no waiting dialog here, unlike payment and delay.
			BasicRequestOperaction.getInstance().confirmReceiveGoods(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), 
					orderModel.getOrder_sn(), nowTime, getSign);            
		} else if (flag == 23) {
			showWaittingDialog();
			BasicRequestOperaction.getInstance().confirmPayMoney(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), 
					          orderModel.getOrder_sn(), nowTime, getSign);
		} else if (flag == 16) {
			showWaittingDialog();
			BasicRequestOperaction.getInstance().delayAcceptanceTime(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), 
					          orderModel.getOrder_sn(), nowTime, getSign);
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		if (result != null) {
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId())) {
				refreshLayout.setVisibility(View.VISIBLE);
				isRefresh = false;
				isButton = false;
				isRefund = false;
				OrderListResponse orderListResponse = (OrderListResponse) result;
				// A page with fewer than 10 orders counts as the last one. After that, pulling up
				// requests no other page until a full page comes again.
				isNoRefresh = orderListResponse.getData().size() < 10;
				// Appends one empty goods entry to the end of each order's goods list before the
				// orders are shown.
				for (OrderModel orderModel : orderListResponse.getData()) {
					OrderGoodsModel model = new OrderGoodsModel();
					orderModel.getOrder_goods_list().add(model);
				}
				// Page 1 replaces the rows and later pages append. With 10 rows shown, a refresh
				// that returns 4 leaves 4, while a load-more that returns 4 leaves 14.
				if (page == 1 && waitReceiptList.size() > 0)
					waitReceiptList.clear();
				waitReceiptList.addAll(orderListResponse.getData());
				waitReceiptRefresh();
			}
			// After an action succeeds, the list is requested again from page 1.
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_ConfirmReceiveGoods.getId())) {
				page = 1;
				loadViewData(1000, null);
			}
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_ConfirmPayMoney.getId())) {
				// Shows the reply's data text as a toast, then reloads page 1.
				ConfirmPayResponse confirmPayResponse = (ConfirmPayResponse) result;
				ToastUtils.show(getActivity(), confirmPayResponse.getData());
				page = 1;
				loadViewData(1000, null);
			}
			if (StringUtils.isEquals(method, ApiInterfaceTool.API_DelayAcceptanceTime.getId())) {
				dismissWaittingDialog();
				DelayAcceptanceResponse acceptanceResponse = (DelayAcceptanceResponse) result;
				ToastUtils.show(getActivity(), acceptanceResponse.getData());
				page = 1;
				loadViewData(1000, null);
			}
			// Dismisses the dialog for any non-null reply. When the result is null, nothing here
			// runs.
			dismissWaittingDialog();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including the return from ExitGoodsApplyActivity, so the list is
		// fetched again from page 1.
		page = 1;
		loadViewData(1000, null);
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		if (LogUtils.isDebug)
			LogUtils.i("onError", message);
		// message must not be null, because equals is called on it. A matching message clears and
		// hides the list unless it came from a load-more, or a button or refund flag is set. A
		// failed order action shows the server's message.
		if (!isRefresh && message.equals("暂无数据")) {
			waitReceiptList.clear();
			refreshLayout.setVisibility(View.GONE);
		} else if (isButton && message.equals("暂无数据")) {
			waitReceiptList.clear();
			refreshLayout.setVisibility(View.GONE);
		}else if(isRefund && message.equals("暂无数据")){
			waitReceiptList.clear();
			refreshLayout.setVisibility(View.GONE);
		}
		 else {
			// Any other failure shows a toast: the fixed no-more-data text for the list call, or
			// the given message for an action.
			ToastUtils.show(getActivity(), StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId()) ? "没有更多数据" : message);
		}
		// Resetting isRefresh here lets the next no-data reply that is not a load-more empty the
		// list again.
		isRefresh = false;
		dismissWaittingDialog();
		waitReceiptRefresh();
	}
   
	@Override
	public void onDestroy() {   		
		super.onDestroy();
		// Asks the shared task helper to cancel the requests started for this activity.
		ApiAsyncTask.getInstance().onCancelRequest(getActivity());
	}

	/**
	 * Tag 14 confirms receipt and tag 23 confirms payment. Each request is sent only from the
	 * dialog's positive button, and cancelling only shows a toast.
	 */
	private OrderExpandableListAdapter.LeftBtnListener leftBtnListener = new OrderExpandableListAdapter.LeftBtnListener() {

		@Override
		public void getLeftBtn(final OrderModel orderModel,
				com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter.TagModel tagModel) {
			if (orderModel != null && tagModel != null) {
				if (tagModel.getTagId() == 14) {
					new AlertDialog.Builder(getActivity())
							.setTitle("温馨提示")
							.setMessage("是否确认收货？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									loadViewData(14, orderModel);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,int i) {
									Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
								}
							}).show();
				}

				else if (tagModel.getTagId() == 23) {
					new AlertDialog.Builder(getActivity())
					.setTitle("温馨提示")
					.setMessage("是否确认付款？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// Set before the request, so that a no-data reply to the reload that
							// follows payment empties the list.
							isButton = true;
							loadViewData(23, orderModel);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,int i) {
							Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
						}
					}).show();
				}
			}
		}

	};

	private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {

		@Override
		public void getMiddleBtn(OrderModel orderModel,
				com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter.TagModel tagModel) {
			if(orderModel != null && tagModel != null){
				if(tagModel.getTagId() == 15){
					// Set before leaving for the return screen. On return, onStart reloads page 1.
					isButton = true;
					Intent intent = new Intent(getActivity(), ExitGoodsApplyActivity.class);
					intent.putExtra("put_orderModel", orderModel);
					startActivity(intent);
				}
			}
		}
	};

	private OrderExpandableListAdapter.RightBtnListener rightBtnListener = new OrderExpandableListAdapter.RightBtnListener() {
		@Override
		public void getRightBtn(OrderModel orderModel,
				com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter.TagModel tagModel) {
			if (orderModel != null && tagModel != null) {
				if(tagModel.getTagId() == 16){
					// Delay acceptance (tag 16) is sent at once, with no confirmation dialog.
					loadViewData(16, orderModel);
					showWaittingDialog();
				}
			}
		}
	};
}
