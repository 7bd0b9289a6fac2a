/*
 * Switches fragments when a TabRadioGroup changes; the constructor registers this adapter as the
 * group's listener. onCheckedChanged turns the checked id into a list index, runs the extra
 * listener, and then shows or adds the chosen fragment and hides the rest in one transaction.
 * Choosing the tab already shown skips the transaction and only sets its visible hint again.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cyvafen.autopartscustomer.widght.TabRadioGroup;

import java.util.List;

/**
 * Tab页与Fragment的切换：Fragment第一次选中时以位置为标签（"0"~"3"）加入，之后显示/隐藏
 */
public class FragmentTabAdapter implements TabRadioGroup.OnCheckedChangeListener {

	private List<Fragment> fragments;
	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private TabRadioGroup rgs;
	/**
	 * -1 means nothing is shown yet, so a first check of index 0 still runs the transaction.
	 */
	private int currentTab = -1;
	private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, TabRadioGroup rgs) {
		this.fragmentActivity = fragmentActivity;
		this.fragments = fragments;
		this.fragmentContentId = fragmentContentId;
		this.rgs = rgs;
		rgs.setOnCheckedChangeListener(this);
	}

	/** 选中checkedId对应的Tab：先回调额外监听，再显示其Fragment并加载数据 */
	@Override
	public void onCheckedChanged(TabRadioGroup radioGroup, int checkedId) {
		int index = rgs.indexOf(checkedId);
		// Keeps the group's checked state on the id being handled.
		rgs.check(checkedId);
		if (onRgsExtraCheckedChangedListener != null) {
			onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, index);
		}
		Fragment fragment = fragments.get(index);
		// A reselected tab would get no hidden change, so setUserVisibleHint(true) is the only
		// reload it gets.
		if (index == currentTab) {
			// 已经显示的Fragment不会收到onHiddenChanged，由这里重新加载
			fragment.setUserVisibleHint(true);
			return;
		}
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (i == index) {
				if (f.isAdded()) {
					ft.show(f);
				} else {
					// Added under its position as tag, so the third fragment is tagged "2".
					ft.add(fragmentContentId, f, String.valueOf(i));
				}
			} else if (f.isAdded()) {
				ft.hide(f);
			}
		}
		// commitNow applies the change at once, before currentTab is recorded and the method
		// returns.
		ft.commitNow();
		currentTab = index;
	}

	public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
		this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
	}

	/** 切换Tab时的额外回调，子类调用super后做自己的处理 */
	public static class OnRgsExtraCheckedChangedListener {
		/**
		 * Does nothing by default.
		 */
		public void OnRgsExtraCheckedChanged(TabRadioGroup radioGroup, int checkedId, int index) {
		}
	}
}
