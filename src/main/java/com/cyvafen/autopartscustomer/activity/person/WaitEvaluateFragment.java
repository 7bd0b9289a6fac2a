/*
 * Shows a paged, pull-to-refresh list of the user's orders, requested with status argument "4", in
 * an expandable list with every group expanded. Loads start from lazyLoad, onResume, swipe-refresh
 * and load-more at the list end; each sends one request for the current page, and the reply comes
 * back through onSuccess or onError. onSuccess replaces the list when page is 1 and appends
 * otherwise, then expands all groups and refreshes the adapter. The flags isRefresh, isButton and
 * the static isEvaluate decide in onError whether a no-data error empties and hides the list or
 * only shows a toast.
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
 * @类描述： 等待评价
 */

public class WaitEvaluateFragment extends CommonSuperFragment implements ApiRequestListener {
    private RefreshLayout refreshLayout;
    private ExpandableListView expandableListView;
    /**
     * Set when the chat button of an order is tapped and cleared by each successful list reply;
     * while it is set, a no-data error empties and hides the list.
     */
    private boolean isButton;
    /**
     * True only while a load-more request is pending; with isButton and isEvaluate both false, a
     * no-data error then only shows a toast and keeps the pages already loaded.
     */
    private boolean isRefresh;
    /**
     * Static, so one value is shared by every instance and can be set from outside this class;
     * here it is only cleared, by each successful reply.
     */
    public static boolean isEvaluate;
    private boolean isNoRefresh;
    /**
     * One-based page number sent with each request: reset to 1 by refresh, lazyLoad and onResume,
     * and raised by one on each load-more.
     */
    private int page;
    /**
     * Handed to the adapter in initViews and afterwards only cleared or appended to, never
     * reassigned, so the adapter keeps working on the same list object.
     */
    private List<OrderModel> waitEvaluateList;
    private OrderExpandableListAdapter adapter;
    /**
     * Footer row shown under the list while load-more is running.
     */
    private View relativeLayout;

    /**
     * Only tag id 12 acts: it opens ChatActivity with a ShopDetail built from the order's seller
     * fields; a null order or tag is ignored.
     */
    private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {
        @Override
        public void getMiddleBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            if (orderModel == null || tagModel == null) {
                return;
            }
            if (tagModel.getTagId() == 12) {
                // Lets onError treat a no-data reply to the reload that onResume sends on return
                // as an empty list.
                isButton = true;
                ShopDetail shopDetail = new ShopDetail(orderModel.getSeller_mobile(),
                        orderModel.getSeller_hx_user_name(), orderModel.getSeller_name(),
                        orderModel.getSeller_head_pic());
                shopDetail.setSeller_id(orderModel.getSeller_id());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("put_shopDetailModel", shopDetail);
                startActivity(intent);
            }
        }
    };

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
        // Inflated with no parent, so it can be added and removed as a list footer.
        relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, null, false);
        waitEvaluateList = new ArrayList<OrderModel>();
        adapter = new OrderExpandableListAdapter(getActivity(), waitEvaluateList, 4);
        expandableListView.setAdapter(adapter);
        setRefreshLayout();
        page = 1;
    }

    @Override
    protected void initEvent() {
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), "click：" + position, Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setMiddleBtnListener(middleBtnListener);
    }

    private void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset and reload run after a 1 s delay, and the spinner stops as soon as the
                // request is sent, not when the reply arrives.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadViewData(1000);
                        // Re-expands the list as it stands now; the reply runs this again for the
                        // new data.
                        waitEvaluateRefresh();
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
                        if (isNoRefresh) {
                            refreshLayout.setLoading(false);
                        } else {
                            // Moves to the next page and sets isRefresh so that a no-data error
                            // for that page is not taken as an empty list.
                            page++;
                            isRefresh = true;
                            loadViewData(1000);
                            waitEvaluateRefresh();
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }

            @Override
            public void setFooterView(boolean isLoading) {
                if (isLoading) {
                    expandableListView.removeFooterView(relativeLayout);
                    expandableListView.addFooterView(relativeLayout);
                } else {
                    expandableListView.removeFooterView(relativeLayout);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The dialog is dismissed in onError, or in onSuccess for a non-null reply.
        showWaittingDialog();
        page = 1;
        loadViewData(1000);
    }

    /**
     * Only flag 1000 sends anything: a list request for the stored user at the current page.
     */
    private void loadViewData(int requestFlag) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (requestFlag == 1000) {
            BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(),
                    userModel.getUser_token(), "4", String.valueOf(page));
        }
    }

    /**
     * Expands each group index from 0 to size−1, then notifies the adapter; an empty list gets
     * only the notify.
     */
    private void waitEvaluateRefresh() {
        for (int i = 0; i < waitEvaluateList.size(); i++) {
            expandableListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String url, Object obj) {
        // A null reply leaves the list, the flags and the waiting dialog unchanged.
        if (obj != null) {
            if (StringUtils.isEquals(url, ApiInterfaceTool.API_GetOrderListData.getId())) {
                // Made visible again because onError may have hidden it.
                refreshLayout.setVisibility(View.VISIBLE);
                isButton = false;
                isRefresh = false;
                isEvaluate = false;
                OrderListResponse response = (OrderListResponse) obj;
                // A page of fewer than 10 orders is taken as the last one; after that, load-more
                // only hides its spinner and sends no request until a full page comes again.
                isNoRefresh = response.getData().size() < 10;
                // Appends one blank OrderGoodsModel to the goods list of each order before it is
                // shown.
                for (OrderModel orderModel : response.getData()) {
                    OrderGoodsModel goodsModel = new OrderGoodsModel();
                    orderModel.getOrder_goods_list().add(goodsModel);
                }
                // A page-1 reply replaces the list and later pages append; for example, after two
                // pages of 10, a refresh reply of 10 clears the 20 rows and leaves 10.
                if (page == 1 && waitEvaluateList.size() > 0) {
                    waitEvaluateList.clear();
                }
                waitEvaluateList.addAll(response.getData());
                waitEvaluateRefresh();
            }
            dismissWaittingDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so the reply replaces the list.
        page = 1;
        loadViewData(1000);
    }

    @Override
    public void onError(String url, int type, String error) {
        // The error text is logged only in debug builds.
        if (LogUtils.isDebug) {
            LogUtils.i("onError", error);
        }
        // A no-data error empties and hides the list unless it is the reply to a load-more
        // (isRefresh true) with neither isButton nor isEvaluate set; that case and any other error
        // text only show a toast.
        if (!isRefresh && error.equals("暂无数据")) {
            waitEvaluateList.clear();
            refreshLayout.setVisibility(View.GONE);
        } else if (isButton && error.equals("暂无数据")) {
            waitEvaluateList.clear();
            refreshLayout.setVisibility(View.GONE);
        } else if (isEvaluate && error.equals("暂无数据")) {
            waitEvaluateList.clear();
            refreshLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.show(getActivity(), "没有更多数据");
        }
        // Cleared on every error so that the next non-load-more request is judged correctly.
        isRefresh = false;
        dismissWaittingDialog();
        waitEvaluateRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests through the host activity, the same context used when they were sent.
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }
}
