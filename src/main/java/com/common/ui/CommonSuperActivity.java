/*
 * Base activity for the app's screens. onCreate registers the activity with ActivitysManager,
 * builds a vertical root with the top bar above the subclass layout, runs initViews then
 * initEvent, and binds CustomerService last. The service binder arrives later through the
 * connection callback, which stores it in serviceBinder and then calls the subclass's
 * onServiceConnected hook. onDestroy undoes this in reverse: it closes the waiting dialog, unbinds
 * and unregisters. One lazily built ProgressDialog serves as the waiting dialog for the activity
 * and for its fragments.
 */
package com.common.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.util.ActivitysManager;
import com.common.widght.TopBarView;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.services.CustomerService;

/**
 * 所有界面的基类：顶部标题栏 + getLayoutId()的内容，创建时依次调用initViews()、initEvent()，
 * 并绑定CustomerService，连接后设置serviceBinder再调用onServiceConnected()
 */
public abstract class CommonSuperActivity extends FragmentActivity {

	/**
	 * Holds the activity itself and is set before any subclass hook runs, so initViews can already
	 * use it.
	 */
	protected Context context;
	// 绑定服务前为null
	protected CustomerService.ServiceBinder serviceBinder;

	private TopBarView topBarView;
	private ProgressDialog waittingDialog;

	/**
	 * The same instance is passed to bindService in onCreate and to unbindService in onDestroy;
	 * the two calls must use one object.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast throws ClassCastException if the service returns any other binder type; the
			// field is set before the hook, so onServiceConnected can use serviceBinder.
			serviceBinder = (CustomerService.ServiceBinder) service;
			CommonSuperActivity.this.onServiceConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// After a disconnect serviceBinder is null again, so code outside onServiceConnected
			// must check it before use.
			serviceBinder = null;
		}
	};

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initEvent();

	protected abstract void onServiceConnected();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		ActivitysManager.getInstance().addActivity(this);

		// 标题栏先创建，getLayoutId()中也可以调用hideTitleView()
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);
		topBarView = new TopBarView(this);
		rootView.addView(topBarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// attachToRoot true places the layout's views below the bar inside rootView, and
		// topBarView already exists when getLayoutId runs.
		getLayoutInflater().inflate(getLayoutId(), rootView, true);
		setContentView(rootView);

		// Runs after setContentView so findViewById finds the layout's views; initEvent comes next
		// so listeners attach to views already looked up.
		initViews();
		initEvent();
		// Binding comes last and the binder arrives asynchronously, so serviceBinder is still null
		// during initViews and initEvent.
		bindService(new Intent(this, CustomerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed before the window goes away; dismissWaittingDialog does nothing if
		// it was never shown.
		dismissWaittingDialog();
		unbindService(serviceConnection);
		ActivitysManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public TopBarView getTopBarView() {
		return topBarView;
	}

	public void hideTitleView() {
		topBarView.setVisibility(View.GONE);
	}

	public void setTopBarTitleTextColor(int color) {
		topBarView.setTitleTextColor(color);
	}

	public FragmentActivity getActionBarActivityContext() {
		return this;
	}

	/** 显示等待框，已显示时不再重复显示 */
	public void showWaittingDialog() {
		if (waittingDialog == null) {
			waittingDialog = new ProgressDialog(this);
			waittingDialog.setMessage(getString(R.string.waitting_dialog_message));
			waittingDialog.setCanceledOnTouchOutside(false);
		}
		// The isShowing check stops repeat calls from stacking; an activity that is finishing
		// never shows the dialog.
		if (!waittingDialog.isShowing() && !isFinishing()) {
			waittingDialog.show();
		}
	}

	/** 关闭等待框，没有显示时什么都不做 */
	public void dismissWaittingDialog() {
		if (waittingDialog != null && waittingDialog.isShowing()) {
			waittingDialog.dismiss();
		}
	}
}
