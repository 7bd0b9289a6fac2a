/*
 * Adds load-more to pull-to-refresh. Touch dispatch records where a gesture starts and where the
 * finger last was. Both a finger lift and a list scroll then ask canLoad, which needs a listener,
 * no load running, an upward drag of at least the touch slop and the last item visible. The
 * listener must call setLoading(false) when its load ends, or no further load can start.
 */
package com.cyvafen.autopartscustomer.widght;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 下拉刷新（SwipeRefreshLayout）加上拉加载更多：列表滑到底部且手指上拉时回调onLoad
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private int mTouchSlop;
    private AbsListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    //按下和抬起时的y坐标
    private int mYDown;
    private int mLastY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 找到包裹的列表，监听它的滚动
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof AbsListView) {
                    mListView = (AbsListView) getChildAt(i);
                    mListView.setOnScrollListener(this);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = (int) event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        // The event always goes on to the parent's handling, so pull-to-refresh keeps working
        // alongside this tracking.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 到底部、不在加载中、且是上拉操作时才加载
     */
    private boolean canLoad() {
        // mYDown - mLastY is positive when the finger moved up; for example, down at 800 and last
        // at 760 gives 40, which passes with a slop of 24.
        return mOnLoadListener != null && !isLoading && mYDown - mLastY >= mTouchSlop && isBottom();
    }

    private boolean isBottom() {
        // True when the last visible position is the adapter's last index, e.g. position 19 for 20
        // items.
        return mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    private void loadData() {
        // Loading is set before onLoad, so a scroll callback during the load sees isLoading and
        // does not start a second one.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * 设置加载状态，显示或去掉列表底部的加载布局
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (!loading) {
            // Clearing the recorded drag stops a finished gesture from passing canLoad again on
            // the next scroll.
            mYDown = 0;
            mLastY = 0;
        }
        if (mOnLoadListener != null) {
            mOnLoadListener.setFooterView(loading);
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动到底部时自动加载
        if (canLoad()) {
            loadData();
        }
    }

    /**
     * 加载更多的监听
     */
    public interface OnLoadListener {
        void onLoad();

        void setFooterView(boolean isLoading);
    }
}
