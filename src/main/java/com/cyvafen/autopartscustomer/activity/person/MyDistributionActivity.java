/*
 * Shows the current user's distribution summary and downline list for two tiers, B and C. The
 * stored user's level picks the flow. Level "1" requests tier "2" (B) data and, on that reply,
 * chains a tier "3" (C) request. Level "2" requests only tier "3" and hides the segment control.
 * user_level records which tier is in flight so onSuccess knows where to store each reply, and the
 * segment control switches the header and list between the two stored models.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.DistributionListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.DistributionResponse;
import com.cyvafen.autopartscustomer.model.DistributionModel;
import com.cyvafen.autopartscustomer.model.DistributionUserModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;
import com.cyvafen.autopartscustomer.widght.DistributionSegment;

import java.util.ArrayList;
import java.util.List;

public class MyDistributionActivity extends CommonSuperActivity implements View.OnClickListener, DistributionSegment.onSegmentViewClickListener, ApiRequestListener {

	//图像，昵称，我的邀请码，B级以下销售总和，B级以下分销商总佣金，segment，listview
	private ImageView distribution_my_hearder;
	private TextView distribution_my_nickname;
	private TextView distribution_my_code;
	private TextView distribution_buy_all_money;
	private TextView distribution_commission_all_money;
	private DistributionSegment distribution_segment;
	private ListView distribution_listview;
	
	private DistributionListAdapter adapter;
	private List<DistributionUserModel> list;
	private UserModel userModel;
	
	/**
	 * Tier sent with the latest lookForDistribution call; onSuccess reads it to decide whether a
	 * reply is B or C data.
	 */
	private String user_level;
	
	/**
	 * Null until its reply arrives or if it fails; setView skips null models.
	 */
	private DistributionModel distributionModelB;
	private DistributionModel distributionModelC;
	
	private DistributionUserModel distributionUserModel;
	
	/**
	 * Set to "B" or "C" as the segment changes.
	 */
	private String tag = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_distribution;
	}

	@Override
	protected void initViews() {	
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "我的分销", this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
		
		distribution_my_hearder = (ImageView) findViewById(R.id.distribution_my_hearder);
		distribution_my_nickname = (TextView) findViewById(R.id.distribution_my_nickname);
		distribution_my_code = (TextView) findViewById(R.id.distribution_my_code);
		distribution_buy_all_money = (TextView) findViewById(R.id.distribution_buy_all_money);
		distribution_commission_all_money = (TextView) findViewById(R.id.distribution_commission_all_money);
		
		distribution_segment = (DistributionSegment) findViewById(R.id.distribution_segment);
		
		distribution_listview = (ListView) findViewById(R.id.distribution_listview);
		
		getDistributionData();
		
		list = new ArrayList<DistributionUserModel>();
		
		tag = "B";
		
	}
	
	private void getDistributionData(){
		userModel = ConfigUtil.getInstate().getUserModel();
		// A level other than "1" or "2" sends no request and leaves the header empty.
		if(userModel.getUser_level().equals("1")){
			getBData();
		}else if(userModel.getUser_level().equals("2")){
			getCData();
			// Users at level "2" see only tier C, so the B/C switch is hidden.
			distribution_segment.setVisibility(View.GONE);
		}
	}
	
	private void getBData(){
		showWaittingDialog();
		// Set before the call so the reply handler can tell which tier answered.
		user_level = "2";
		BasicRequestOperaction.getInstance().lookForDistribution(this, this,userModel.getUser_id(),userModel.getUser_token(),user_level,null,null);
	}
	
	private void getCData(){
		showWaittingDialog();
		user_level = "3";
		BasicRequestOperaction.getInstance().lookForDistribution(this, this,userModel.getUser_id(),userModel.getUser_token(),user_level,null,null);
	}
	
	private void setView(DistributionModel distributionModel){
		// 该等级的数据未取到时不显示
		if (distributionModel == null) {
			return;
		}
		BitmapUtils.getInstance().loadCircleImage(this, distribution_my_hearder, distributionModel.getUser_head_pic());
		distribution_my_nickname.setText(distributionModel.getUser_name());
		distribution_my_code.setText(this.getString(R.string.my_distribution_my_code_string) + distributionModel.getUser_invitation_code());
		distribution_buy_all_money.setText(distributionModel.getTotal_amount());
		distribution_commission_all_money.setText(distributionModel.getTotal_fee());
		// A new adapter is built from the model's list on every switch instead of updating one in
		// place.
		adapter = new DistributionListAdapter(this,distributionModel.getDistribute_list());
	    distribution_listview.setAdapter(adapter);
	}

	@Override
	protected void initEvent() {
		distribution_segment.setOnSegmentViewClickListener(this);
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
		default:
			break;
		}
	}

	@Override
	public void onSegmentViewClick(View v, int position) {
		// Position 0 shows tier B and 1 shows tier C; a tier whose reply has not arrived leaves
		// the current view unchanged.
		switch (position) {
		case 0:
			tag = "B";
			setView(distributionModelB);
			break;
		case 1:
			tag = "C";
			setView(distributionModelC);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		if (StringUtils.isEquals(method, ApiInterfaceTool.API_LookForDistribution.getId())) {
			// Relies on user_level still naming the request that produced this reply; B's reply at
			// once triggers the C request, which sets user_level to "3".
			if(user_level.equals("2")){
				distributionModelB = new DistributionModel();
				DistributionResponse responseB = (DistributionResponse) result;
				distributionModelB = responseB.getData();
				
				getCData();
			} else if(user_level.equals("3")){
				distributionModelC = new DistributionModel();
				DistributionResponse responseC = (DistributionResponse) result;
				distributionModelC = responseC.getData();
			}
		}
		
		// Runs after every reply, including ones for other methods: level "1" users see B first,
		// level "2" users see C.
		if(userModel.getUser_level().equals("1")){
			setView(distributionModelB);
		}else if(userModel.getUser_level().equals("2")){
			setView(distributionModelC);
		}
		dismissWaittingDialog();
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		// Failures only show the message; the failed tier stays null and setView skips it, and a
		// failed B request means C is never requested.
		ToastUtils.show(this, message);
		dismissWaittingDialog();
	}

}
