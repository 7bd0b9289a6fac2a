/*
 * Base fragment that inflates getLayoutContId into view, runs initViews and initEvent, and then
 * calls lazyLoad each time it becomes visible. It counts as visible only when it is not hidden and
 * its user-visible hint is true. isPrepared keeps lazyLoad from running before onCreateView or
 * after onDestroyView.
 */
package com.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView加载getLayoutContId()到view，再调用initViews()、initEvent()。
 * 每次变为可见时（视图创建时已可见、onHiddenChanged(false)、setUserVisibleHint(true)）调用lazyLoad()，
 * 视图创建之前不调用。
 */
public abstract class CommonSuperFragment extends Fragment {

	protected View view;
	protected LayoutInflater inflater;
	// 视图已初始化
	protected boolean isPrepared;
	// 当前可见
	protected boolean isVisible;

	protected abstract int getLayoutContId();

	protected abstract void initViews(Bundle savedInstanceState);

	protected abstract void initEvent();

	protected abstract void lazyLoad();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(getLayoutContId(), container, false);
		initViews(savedInstanceState);
		initEvent();
		isPrepared = true;
		// For example, a pager page that is not current has the hint false, so lazyLoad waits for
		// setUserVisibleHint(true).
		isVisible = !isHidden() && getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so a hint or hidden change between now and the next onCreateView does not call
		// lazyLoad on a view that is gone.
		isPrepared = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isVisible = !hidden && getUserVisibleHint();
		if (isVisible && isPrepared) {
			lazyLoad();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onCreateView; isPrepared is still false then, so only the
		// visibility is recorded. lazyLoad runs again on every change to visible.
		isVisible = isVisibleToUser && !isHidden();
		if (isVisible && isPrepared) {
			lazyLoad();
		}
	}

	/** 使用所在界面的等待框，未添加到界面时什么都不做 */
	public void showWaittingDialog() {
		if (getActivity() instanceof CommonSuperActivity) {
			((CommonSuperActivity) getActivity()).showWaittingDialog();
		}
	}

	public void dismissWaittingDialog() {
		if (getActivity() instanceof CommonSuperActivity) {
			((CommonSuperActivity) getActivity()).dismissWaittingDialog();
		}
	}
}
