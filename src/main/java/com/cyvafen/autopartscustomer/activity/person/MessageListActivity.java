/*
 * Shows a message list whose first row summarises pending order counts and whose remaining rows
 * are chat conversations. On creation it requests the order counts for the stored user. Either
 * callback then calls refresh, which rebuilds the list from the latest order data and
 * ChattingTool's conversations. Tapping a chat row opens ChatActivity for that contact, and
 * tapping the summary opens SystemMessageActivity with the order data. Returning to the screen
 * rebuilds the list without a new request.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.message.util.ConversationModel;
import com.cyvafen.autopartscustomer.adapter.MessageListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.LoadOrderMessageResponse;
import com.cyvafen.autopartscustomer.model.OrderMessageModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends CommonSuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiRequestListener {

	private ListView listView;
	private List<ConversationModel> lists;
	private MessageListAdapter adapter;
	
	/**
	 * Last order-count reply; stays null if the request failed or was never made, which makes the
	 * summary count 0 and the row do nothing on tap.
	 */
	private OrderMessageModel orderMessageModel;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_list;
	}

	@Override
	protected void initViews() {
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "消息", this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
		
		listView = (ListView) findViewById(R.id.message_list_listview);
		
		lists = new ArrayList<ConversationModel>();
		adapter = new MessageListAdapter(this,1, lists);
		listView.setAdapter(adapter);
		// Sent only after the adapter is attached, so refresh can notify it when the reply
		// arrives.
		loadMessageCountData();
	}

	@Override
	protected void initEvent() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onServiceConnected() {
		
	}
	
	public void loadMessageCountData(){
		UserModel userModel = ConfigUtil.getInstate().getUserModel();
		// With no stored user nothing is requested, and the list stays empty until onRestart calls
		// refresh.
		if(userModel != null){
			showWaittingDialog();
			BasicRequestOperaction.getInstance().loadOrderMessageMethod(this, this, userModel.getUser_id(), userModel.getUser_token());
		}
	}
	
	
	public void refresh(){
		// The list is cleared and rebuilt each time, so the summary row is at position 0 and the
		// conversations follow in the order ChattingTool returns them.
		if(lists != null){
			new ChattingTool();
			if(lists.size() > 0){
				lists.clear();
			}
			// 订单消息汇总条目
			ConversationModel coModel = new ConversationModel();
			// Source 12 marks the summary row; onItemClick treats any source other than 11 as this
			// row.
			coModel.setConversationSource(12);
			coModel.setUnreadMsgCount(getMessageCount());
			lists.add(coModel);
			lists.addAll(ChattingTool.getInstance().loadConversationList());
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ConversationModel model=(ConversationModel)parent.getAdapter().getItem(position);
		// 11 为聊天会话，其余为订单消息
		if(model.getConversationSource() == 11){
			ShopDetail shopDetailModel=new ShopDetail(model.getToPhone(),model.getUserPeople(),model.getToNickName(),model.getAgent_thumb_url());
			Intent intent=new Intent(this, ChatActivity.class);
			intent.putExtra("put_shopDetailModel", shopDetailModel);
			startActivity(intent);
		}else if(orderMessageModel != null){
			Intent intent = new Intent(this, SystemMessageActivity.class);
			intent.putExtra("put_order_message_count", orderMessageModel);
			startActivity(intent);
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		dismissWaittingDialog();
		// For any other method name the callback only closes the dialog.
		if(StringUtils.isEquals(method, ApiInterfaceTool.API_LoadOrderMessageRequest.getId())){
			LoadOrderMessageResponse response = (LoadOrderMessageResponse) result;
			orderMessageModel = response.getData();
			refresh();
		}
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		dismissWaittingDialog();
		if(LogUtils.isDebug){
			LogUtils.e("TAG", "获取订单消息失败！");
		}
		// 订单消息数取不到时仍显示聊天会话
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests for this activity are cancelled after the base teardown.
		ApiAsyncTask.getInstance().onCancelRequest(this);
	}
	
	/**
	 * Sums the five order counters. For example, 1 awaiting payment, 0 awaiting shipment, 2
	 * awaiting receipt, 0 awaiting review and 1 after-sale give 4. Each field goes through
	 * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
	 */
	private int getMessageCount(){
		int count = 0;
		if(orderMessageModel == null){
			return count;
		}
		int waitPayNumber = Integer.parseInt(orderMessageModel.getWaiting_pay());//待付款
		int waitShipmentNumber = Integer.parseInt(orderMessageModel.getWaiting_delivery());//待发货
		int waitReceiveNumber = Integer.parseInt(orderMessageModel.getWaiting_received());//待收货
		int waitEvaluateNumber = Integer.parseInt(orderMessageModel.getWaiting_comment());//待评价
		int AfterSaleNumber = Integer.parseInt(orderMessageModel.getReturn_order());//售后
		//未读消息
		count = waitPayNumber + waitShipmentNumber
				+ waitReceiveNumber + waitEvaluateNumber + AfterSaleNumber;
		
		return count;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds from the cached order data and the current conversations; order counts are not
		// fetched again.
		refresh();
	}
}
