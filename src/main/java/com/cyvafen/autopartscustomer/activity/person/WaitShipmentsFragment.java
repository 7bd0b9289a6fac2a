/*
 * Lists the customer's orders that are requested with status "2" in an ExpandableListView whose
 * groups are all kept expanded. Pull-to-refresh reloads page 1, and pull-up appends the next page
 * as long as the last reply held at least 10 orders. afterViewData is the only request sender and
 * onSuccess or onError handles its reply, so page and isRefresh must be set before it is called.
 * Row buttons open the refund screen (tag 13) or a chat with the seller (tag 12), and neither
 * sends a request from here.
 */
package com.cyvafen.autopartscustomer.activity.person;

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
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.widght.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives list replies through ApiRequestListener. With no onStart override, data arrives only
 * from lazyLoad, refresh and load-more.
 */
public class WaitShipmentsFragment extends CommonSuperFragment implements ApiRequestListener {
	private ExpandableListView expandableListView;
	private List<OrderModel> waitShipmentsList;
	private OrderExpandableListAdapter adapter;
	private RefreshLayout refreshLayout;
	/**
	 * The 1-based page sent with each request. Refresh and lazyLoad reset it to 1, and load-more
	 * raises it by one.
	 */
	private int page;
	/**
	 * True only while a load-more is pending, so that a no-data error during it shows a toast
	 * instead of clearing the rows.
	 */
	private boolean isRefresh;
    private boolean isNoRefresh;
	/**
	 * Set when the refund screen opens, so that a later no-data error clears the list even during
	 * a load-more. A list success resets it.
	 */
	private boolean isRefund;
	private View relativeLayout;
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
    	waitShipmentsList = new ArrayList<OrderModel>();
    	// The adapter holds waitShipmentsList itself, so the list is only changed in place and
    	// then redrawn with notifyDataSetChanged.
    	adapter = new OrderExpandableListAdapter(getActivity(), waitShipmentsList, 2);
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
    	// Only the left and middle button listeners are set here.
    	adapter.setLeftBtnListener(leftBtnListener);
    	adapter.setMiddleBtnListener(middleBtnListener);
    }
    
    private void setRefreshLayout() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reloads after one second and stops the spinner as soon as the request is sent,
				// before the reply.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						afterViewData();
						waitShipmentRefresh();
						refreshLayout.setRefreshing(false);
					}
				}, 1000);
			}
		});
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Set by a page shorter than 10 orders. Until a full page comes again,
						// load-more only stops the spinner.
						if (isNoRefresh) {
							refreshLayout.setLoading(false);
						} else {
							page += 1;
							isRefresh = true;
							afterViewData();
							waitShipmentRefresh();
							refreshLayout.setLoading(false);
						}
					}
				}, 1500);
			}

			@Override
			public void setFooterView(boolean isLoading) {
				if (isLoading) {
					// Removing the footer before adding it keeps a single copy attached.
					expandableListView.removeFooterView(relativeLayout);
					expandableListView.addFooterView(relativeLayout);
				} else
					expandableListView.removeFooterView(relativeLayout);
			}
		});
	}

    @Override
    protected void lazyLoad() {
    	// Only this first load shows the waiting dialog, and either callback dismisses it.
    	showWaittingDialog();
    	page = 1;
    	afterViewData();
    }

	/**
	 * Reads page at call time, so callers set it first. For example, a load-more raises page 2 to
	 * 3 and sends "3".
	 */
	private void afterViewData() {
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), 
				"2", String.valueOf(page));
	}
	
	private void waitShipmentRefresh(){
		// Re-expands every group after each change, because new groups start collapsed.
		for (int i = 0; i < waitShipmentsList.size(); i++) {
			expandableListView.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onSuccess(String method, Object result) {
    	if(result != null){
    		if(StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId())){
    			 refreshLayout.setVisibility(View.VISIBLE);
    			 isRefresh = false;
    			 isRefund = false;
    			 OrderListResponse orderListResponse = (OrderListResponse) result;
    			// Fewer than 10 orders marks the last page; a full page lets load-more run again.
    			isNoRefresh = orderListResponse.getData().size() < 10;
 				// Appends one empty goods entry to the end of each order's goods list before
 				// display.
 				for (OrderModel orderModel : orderListResponse.getData()) {
 					OrderGoodsModel model = new OrderGoodsModel();
 					orderModel.getOrder_goods_list().add(model);
 				}
 				// Page 1 replaces the rows and later pages append. With 10 shown, a load-more
 				// returning 3 leaves 13, while a refresh returning 3 leaves 3.
 				if (page == 1 && waitShipmentsList.size() > 0)
 					waitShipmentsList.clear();
 				waitShipmentsList.addAll(orderListResponse.getData());
 				waitShipmentRefresh();
    		}
    		// Dismisses the dialog for any non-null reply.
    		dismissWaittingDialog();
    	}
    }
    
    
    @Override
    public void onError(String method, int statusCode, String message) {
    	if(LogUtils.isDebug)
			LogUtils.i("onError", message);
    	// A no-data error empties and hides the list unless it answers a load-more. isRefund
    	// overrides that exception.
    	if(!isRefresh && message.equals("暂无数据")){
			waitShipmentsList.clear();
			refreshLayout.setVisibility(View.GONE);
		}else if(isRefund && message.equals("暂无数据")){
			waitShipmentsList.clear();
			refreshLayout.setVisibility(View.GONE);
		}
		else{
			// Every other error, from any call, shows the same fixed no-more-data toast rather
			// than the message.
			ToastUtils.show(getActivity(), "没有更多数据");
		}
		// Resetting isRefresh lets the next no-data reply that is not a load-more clear the list.
		isRefresh = false;
		dismissWaittingDialog();
		waitShipmentRefresh();
    }
   
	@Override
	public void onDestroy() {   		
		super.onDestroy();
		// Asks the shared task helper to cancel the requests started for this activity.
		ApiAsyncTask.getInstance().onCancelRequest(getActivity());
	}
    
	private OrderExpandableListAdapter.LeftBtnListener leftBtnListener = new OrderExpandableListAdapter.LeftBtnListener() {

		@Override
		public void getLeftBtn(OrderModel orderModel,
				com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter.TagModel tagModel) {
			if(orderModel != null && tagModel != null){
				if(tagModel.getTagId() == 13){
					isRefund = true;
					// The order travels as an intent extra, which requires OrderModel to be
					// Parcelable or Serializable.
					Intent intent = new Intent(getActivity(), ExitMoneyApplyActivity.class);
					intent.putExtra("put_orderModel", orderModel);
					startActivity(intent);
				}
			}
		}
	};
	private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {

		@Override
		public void getMiddleBtn(OrderModel orderModel,
				com.cyvafen.autopartscustomer.adapter.OrderExpandableListAdapter.TagModel tagModel) {
			if(orderModel != null && tagModel != null){
				if(tagModel.getTagId() == 12){
					// Builds the chat partner from the order's seller fields, and the seller id is
					// set separately afterwards.
					ShopDetail shopDetailModel = new ShopDetail(orderModel.getSeller_mobile(), 
							orderModel.getSeller_hx_user_name(), orderModel.getSeller_name(), orderModel.getSeller_head_pic());
					shopDetailModel.setSeller_id(orderModel.getSeller_id());
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("put_shopDetailModel", shopDetailModel);
					startActivity(intent);
				}
			}
		}
	};
}
