/*
 * Shows the about screen: the app name and version, plus company text, phone and address taken
 * from the initialization data cached in ConfigUtil. Tapping the version row shows a toast and
 * starts an update check through UpdateManager. The top bar's back area closes the screen.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.AppUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.InitializeOther;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.UpdateManager;
import com.cyvafen.autopartscustomer.util.ViewUtil;

/**
 *  关于我们
 */
public class AboutUsActivity extends CommonSuperActivity implements  View.OnClickListener {
	
	private WebView about_webview;
	private TextView tv_about_company,tv_about_phone,tv_about_address,tv_about_update;
	private LinearLayout version_click;
	private InitializeOther  initializeOther;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}
	
	@Override
	protected void initViews() {
		getTopBarView().setTopBarToStatus(R.mipmap.icon_back,-1,"返回", null, getResources().getString(R.string.about_us), this);
		setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
		
		tv_about_company = (TextView) findViewById(R.id.tv_about_company);
		tv_about_phone = (TextView) findViewById(R.id.tv_about_phone);
		tv_about_address = (TextView) findViewById(R.id.tv_about_address);
		tv_about_update = (TextView) findViewById(R.id.tv_about_update);
		version_click = (LinearLayout) findViewById(R.id.version_click);
		// ConfigUtil must already hold the initialization model before this screen opens; the
		// chain dereferences each step without a null check.
		initializeOther = ConfigUtil.getInstate().getInitializeUserModel().getInitializeOther();		
	
		// App name and version go on one line, separated by a tab.
		tv_about_update.setText(AppUtils.getAppName(this)+"\t"+AppUtils.getVersionName(this));
		tv_about_company.setText(initializeOther.getCompanyMsg());
		tv_about_phone.setText(initializeOther.getMobile());
		tv_about_address.setText(initializeOther.getAddress());
	}
	
	@Override
	protected void initEvent() {
		version_click.setOnClickListener(this);
	}
	
	@Override
	protected void onServiceConnected() {
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// leftLayout is the top bar's back area; initViews passes this activity as the top bar's
		// click listener, so its clicks arrive here as well.
		case R.id.leftLayout:
			this.finish();
			break;
		case R.id.version_click:
			ToastUtils.show(this, "版本检测中，请稍后……");
			new UpdateManager(this).checkUpdate();
			break;
		default:
			break;
		}
	}	

}
