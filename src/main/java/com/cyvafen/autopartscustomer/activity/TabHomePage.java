/*
 * Hosts four tab Fragments (home, search, shop and person) in one activity and switches among them
 * through a FragmentTabAdapter bound to the bottom TabRadioGroup. initViews takes back tagged
 * Fragments after a rebuild or makes new ones, then builds the adapter. initEvent wires the
 * callbacks and push login on top of what initViews built. currPageid holds the radio button id of
 * the wanted tab and is the value passed to onCheckedChanged from onResume and from the Fragments'
 * query and logout callbacks. The adapter's change listener restyles the tabs and writes the
 * chosen id back.
 */
package com.cyvafen.autopartscustomer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.homepage.FragmentHomePage;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.person.FragmentPerson;
import com.cyvafen.autopartscustomer.activity.search.FragmentSearchParts;
import com.cyvafen.autopartscustomer.activity.shop.FragmentShop;
import com.cyvafen.autopartscustomer.adapter.FragmentTabAdapter;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.PushSDKHelper;
import com.cyvafen.autopartscustomer.util.UpdateManager;
import com.cyvafen.autopartscustomer.util.ViewUtil;
import com.cyvafen.autopartscustomer.widght.TabRadioGroup;

import java.util.ArrayList;

public class TabHomePage extends CommonSuperActivity implements FragmentSearchParts.OnQueryClickCallBackListener, FragmentHomePage.OnHomeQueryClickCallBackListener, FragmentPerson.OnExitLoginListener {
	/**
	 * Tab switches hand this id to tabAdapter.onCheckedChanged; the change listener writes the id
	 * of the tab actually checked back into it.
	 */
	public int currPageid = 0;
	public int currPageIndex = 0;
	private TabRadioGroup rg_home_bootom;
	private RadioButton rb_house, rb_search, rb_shop, rb_persion;
	private TextView tv_rb_persion_count;

	private FragmentManager fManager;
	private ArrayList<Fragment> fragments;

	private FragmentHomePage fragmentHomePage;
	private FragmentSearchParts fragmentSearchParts;
	private FragmentShop fragmentShop;
	private FragmentPerson fragmentPersion;

	private String isSparePartsQuery, isSecondHandParts;
	private String isCurrentBrand, code;
	/**
	 * Non-null only when the activity is being rebuilt, which is how initViews decides whether to
	 * look up existing Fragments by tag.
	 */
	private Bundle savedInstanceState;
	private FragmentTabAdapter tabAdapter;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews runs inside super.onCreate, before onRestoreInstanceState, so the bundle is
		// kept here first.
		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tab_home_page;
	}

	@Override
	protected void onServiceConnected() {

	}

	@Override
	protected void initViews() {
		hideTitleView();

		// Home is the start tab; onResume passes this id to the adapter.
		currPageid = R.id.rb_house;

		currPageIndex = 0;

		fragments = new ArrayList<Fragment>();
		rg_home_bootom = (TabRadioGroup) findViewById(R.id.rg_home_bootom);
		rb_house = (RadioButton) findViewById(R.id.rb_house);
		rb_search = (RadioButton) findViewById(R.id.rb_search);
		rb_shop = (RadioButton) findViewById(R.id.rb_shop);
		rb_persion = (RadioButton) findViewById(R.id.rb_persion);
		tv_rb_persion_count = (TextView) findViewById(R.id.tv_rb_persion_count);

		fManager = getSupportFragmentManager();
		if (savedInstanceState != null) {// 重建时按标签取回已有的Fragment
			fragmentHomePage = (FragmentHomePage) fManager.findFragmentByTag("0");
			fragmentSearchParts = (FragmentSearchParts) fManager.findFragmentByTag("1");
			fragmentShop = (FragmentShop) fManager.findFragmentByTag("2");
			fragmentPersion = (FragmentPerson) fManager.findFragmentByTag("3");
		}
		// A tab never shown before the rebuild has no Fragment to take back, so it gets a new one.
		if (fragmentHomePage == null) fragmentHomePage = new FragmentHomePage();
		if (fragmentSearchParts == null) fragmentSearchParts = new FragmentSearchParts();
		if (fragmentShop == null) fragmentShop = new FragmentShop();
		if (fragmentPersion == null) fragmentPersion = new FragmentPerson();
		// List order fixes each tab's index: 0 home, 1 search, 2 shop, 3 person. This matches the
		// restore tags above and the ToSwitchHomeTab value read in onResume.
		fragments.add(fragmentHomePage);
		fragments.add(fragmentSearchParts);
		fragments.add(fragmentShop);
		fragments.add(fragmentPersion);
		// 初始化Fragment
		tabAdapter = new FragmentTabAdapter(getActionBarActivityContext(), fragments, R.id.tab_content, rg_home_bootom);

		// Runs on every initViews call, so a rebuilt activity logs into the chat SDK again.
		ChattingTool.getInstance().loginEMSDK();

		new UpdateManager(this).checkUpdate();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Another screen asks for a tab by storing its list index under ToSwitchHomeTab; the
		// default -1 means no request.
		int index = (Integer) PreferencesUtils.get(this, "ToSwitchHomeTab", -1);
		if (index >= 0) {
			// Removed before use so the request is applied once, not again on every later resume.
			PreferencesUtils.remove(this, "ToSwitchHomeTab");
			// The index must be 0 to 3 or get throws. Only the shop and person Fragments change
			// the target: a stored 3 gives fragmentPersion, so currPageid becomes rb_persion and
			// currPageIndex becomes 3. A stored 0 or 1 leaves the previous tab in place.
			Fragment fragment = fragments.get(index);
			if (fragment == fragmentShop) {
				currPageid = R.id.rb_shop;
				currPageIndex = 2;
			}
			if (fragment == fragmentPersion) {
				currPageid = R.id.rb_persion;
				currPageIndex = 3;
			}
		}
		// Reapplying currPageid on each resume brings back the last chosen tab when the user
		// returns here.
		if (null != tabAdapter) {
			tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
		}
	}

	@Override
	protected void initEvent() {
		// Uses tabAdapter and the Fragments created in initViews, so initViews must have run
		// before this method.
		tabAdapter.setOnRgsExtraCheckedChangedListener(checkedChangedListener);
		fragmentSearchParts.setQueryCallBackListener(this);
		fragmentHomePage.setHomeQueryCallBackListener(this);
		fragmentPersion.setOnExitLoginListener(this);

		/* 已绑定服务时由服务登录，否则直接初始化推送SDK */
		if (serviceBinder != null) {
			serviceBinder.login();
		} else {
			PushSDKHelper.getInstance().initPushSDK();
		}
	}

	/**
	 * Tab状态改变点击事件
	 */
	private FragmentTabAdapter.OnRgsExtraCheckedChangedListener checkedChangedListener = new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

		@Override
		public void OnRgsExtraCheckedChanged(TabRadioGroup radioGroup, int checkedId, int index) {
			// Called by the adapter after a tab becomes checked; all four tabs are reset first so
			// only the checked one ends up highlighted.
			super.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
			setRadioButtonIcon();
			int drawableid = -1;
			switch (checkedId) {
			case R.id.rb_house:
				ConfigUtil.isClickedHome = true;
				drawableid = R.mipmap.icon_tab_home_pressed;
				break;
			case R.id.rb_search:
				ConfigUtil.isClickedSearch = true;
				drawableid = R.mipmap.icon_tab_search_pressed;
				break;
			case R.id.rb_shop:
				ConfigUtil.isClickedShop = true;
				drawableid = R.mipmap.icon_tab_shop_pressed;
				break;
			case R.id.rb_persion:
				ConfigUtil.isClickedPersion = true;
				drawableid = R.mipmap.icon_tab_persion_pressed;
				break;
			default:
				break;
			}
			RadioButton checkedButton = (RadioButton) findViewById(checkedId);
			// Recording the id here keeps onResume in step with a tab the user tapped, not only
			// with tabs chosen in code.
			currPageid = checkedId;
			checkedButton.setTextColor(ViewUtil.getInstent().getColor(TabHomePage.this, R.color.tabbar_background));
			setClickChRadioButtonIcon(checkedButton, drawableid);
		}

	};

	/**
	 * Clears all four ConfigUtil click flags and puts every tab back to its normal icon and text
	 * colour. The listener then sets the flag, pressed icon and colour of the checked tab alone.
	 */
	private void setRadioButtonIcon() {
		ConfigUtil.isClickedHome = false;
		ConfigUtil.isClickedSearch = false;
		ConfigUtil.isClickedShop = false;
		ConfigUtil.isClickedPersion = false;

		setClickChRadioButtonIcon(rb_house, R.mipmap.icon_tab_home_nomal);
		setClickChRadioButtonIcon(rb_search, R.mipmap.icon_tab_search_nomal);
		setClickChRadioButtonIcon(rb_shop, R.mipmap.icon_tab_shop_nomal);
		setClickChRadioButtonIcon(rb_persion, R.mipmap.icon_tab_persion_nomal);

		rb_house.setTextColor(ViewUtil.getInstent().getColor(TabHomePage.this, R.color.tab_text_background));
		rb_search.setTextColor(ViewUtil.getInstent().getColor(TabHomePage.this, R.color.tab_text_background));
		rb_shop.setTextColor(ViewUtil.getInstent().getColor(TabHomePage.this, R.color.tab_text_background));
		rb_persion.setTextColor(ViewUtil.getInstent().getColor(TabHomePage.this, R.color.tab_text_background));
	}

	/**
	 * Loads drawableid from resources and hands it to BitmapUtils with sizes 60 and 60 for the
	 * given tab button.
	 */
	private void setClickChRadioButtonIcon(TextView textview, int drawableid) {
		BitmapUtils.getInstance().setCompoundDrawables(textview, null, getResources().getDrawable(drawableid), null, null, 60, 60, true);
	}

	/**
	 * Handles buttons on the home and search Fragments by view id. Most cases pass the request to
	 * fragmentShop and then show the shop tab; ids not listed do nothing.
	 */
	@Override
	public void OnQueryClickButton(View v, String content, String parts_class_name) {
		switch (v.getId()) {
		case R.id.current_car_icon:// 首页上的当前车
			isCurrentBrand = "1";
			// Only switches to the shop tab; no search is sent to fragmentShop.
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.iv_btn_spare_parts:// 首页上的零部件搜索
			isSparePartsQuery = "2";
			code = content;
			// With an empty code a toast is shown and currPageid is left as it was, so the call
			// below re-selects the current tab instead of moving to shop.
			if (StringUtils.isEmpty(code)) {
				ToastUtils.show(context, "请输入零部件编码");
			} else {
				currPageid = R.id.rb_shop;
				fragmentShop.keyWordSearch(this, code);
			}
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.second_hand_search:
			// The second-hand and 4S buttons share searchSecondParts and differ only in the code
			// passed: "3" here and "7" below.
			fragmentShop.searchSecondParts(this, "3");
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.four_s_search:
			fragmentShop.searchSecondParts(this, "7");
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.iv_title_search_btn:// 在"发现"界面搜索零部件
			if (StringUtils.isEmpty(content)) {
				ToastUtils.show(context, "请输入零部件编码");
			} else {
				currPageid = R.id.rb_shop;
				fragmentShop.keyWordSearch(this, content);
			}
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		// The tyre, engine oil and battery buttons share this path, passing content and
		// parts_class_name through unchanged.
		case R.id.iv_btn_tyre:
			fragmentShop.homePageClassId(this, content, parts_class_name);
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.iv_btn_engine_oil:
			fragmentShop.homePageClassId(this, content, parts_class_name);
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;
		case R.id.iv_btn_battery:
			fragmentShop.homePageClassId(this, content, parts_class_name);
			currPageid = R.id.rb_shop;
			if (null != tabAdapter) {
				tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 响应Android物理按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first back press, with repeat count 0, opens the exit dialog, and returning true
		// stops the default back handling. Other keys and repeated back events go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setTitle("退出").setMessage("确定退出？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the confirm button closes the activity; the cancel button has a null
					// listener, so it just closes the dialog.
					finish();
				}
			}).setNegativeButton("取消", null).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void OnExitLoginClick() {
		// Callback from the person Fragment; it selects the home tab.
		currPageid = R.id.rb_house;
		if (null != tabAdapter) {
			tabAdapter.onCheckedChanged(rg_home_bootom, currPageid);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Mirrors initEvent: logs out through the bound service if there is one, otherwise stops
		// the push SDK directly.
		if (serviceBinder != null) {
			serviceBinder.logout();
		} else {
			PushSDKHelper.getInstance().stopPushSDK();
		}
	}
}
