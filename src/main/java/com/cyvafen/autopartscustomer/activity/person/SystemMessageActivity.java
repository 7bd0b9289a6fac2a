/*
 * Shows five fixed rows of order-message categories, each with an icon, a name and an unread
 * count, all taken from the OrderMessageModel passed in the launching Intent under
 * "put_order_message_count". Tapping a row opens MyOrderActivity on the matching page and closes
 * this screen. The rows come from three parallel arrays indexed 0 to 4.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.SystemMessageAdapter;
import com.cyvafen.autopartscustomer.model.OrderMessageModel;
import com.cyvafen.autopartscustomer.model.SystemMessageModel;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends CommonSuperActivity
		implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView listView;
	private List<SystemMessageModel> list;
	private SystemMessageAdapter adapter;
	private OrderMessageModel getMessageModel;
	private Drawable[] imageArray;
	private String[] typeNameArray,messageCountArray;

	public SystemMessageActivity() {
		super();
		// The list is created in the constructor, so it already exists when initViews fills it and
		// hands it to the adapter.
		list = new ArrayList<SystemMessageModel>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_system;
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	protected void initViews() {
		// This activity is passed as the top bar's click listener, and onClick finishes the screen
		// for the leftLayout id.
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back,-1,"返回",null,"系统消息", this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(context,R.color.white));

		listView = (ListView) findViewById(R.id.message_system_listview);

		// The launching Intent must carry this extra, because initViewData calls its getters
		// directly.
		getMessageModel = (OrderMessageModel) getIntent().getSerializableExtra("put_order_message_count");

		// The rows are built before the adapter is created, so the list shows all five rows from
		// the start.
		initViewData(getMessageModel);
		adapter = new SystemMessageAdapter(this, list);
		listView.setAdapter(adapter);
	}

	private void initViewData(OrderMessageModel getMessageModel){
		imageArray = new Drawable[]{
			getResources().getDrawable(R.mipmap.icon_message_wait_pay),
			getResources().getDrawable(R.mipmap.icon_message_wait_shipment),
			getResources().getDrawable(R.mipmap.icon_message_wait_receive),
			getResources().getDrawable(R.mipmap.icon_message_wait_evaluate),
			getResources().getDrawable(R.mipmap.icon_message_after_sale)
		};
		typeNameArray = new String[]{"待付款消息","待发货消息","待收货消息","待评价消息","售后消息"};
		// The counts follow the same order as typeNameArray and imageArray, so index i pairs one
		// name with its icon and its count.
		messageCountArray = new String[]{
				getMessageModel.getWaiting_pay(),
				getMessageModel.getWaiting_delivery(),
				getMessageModel.getWaiting_received(),
				getMessageModel.getWaiting_comment(),
				getMessageModel.getReturn_order()};

		// The bound 5 equals the length of each of the three arrays.
		for (int i = 0;i<5 ;i++){
			SystemMessageModel model = new SystemMessageModel();
			model.setTypeName(typeNameArray[i]);
			model.setImageUrl(imageArray[i]);
			model.setUnReadCount(messageCountArray[i]);
			list.add(model);
		}
	}
	@Override
	protected void initEvent() {
		listView.setOnItemClickListener(this);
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
		Intent intent = new Intent(SystemMessageActivity.this, MyOrderActivity.class);
		// Row position p maps to PageIndex p + 1, so row 2 opens page 3. Any other position starts
		// the activity without the extra.
		if (position == 0) {
			intent.putExtra("PageIndex",1);
		}else if (position == 1){
			intent.putExtra("PageIndex",2);
		}else if (position == 2){
			intent.putExtra("PageIndex",3);
		}else if (position == 3){
			intent.putExtra("PageIndex",4);
		}else if (position == 4){
			intent.putExtra("PageIndex",5);
		}
		startActivity(intent);
		// The screen finishes after starting the order page, so Back does not return to this list.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
