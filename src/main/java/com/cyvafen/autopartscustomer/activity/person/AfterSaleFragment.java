/*
 * Shows the signed-in user's after-sale orders in an expandable list and lets the user act on
 * them. lazyLoad, pull-to-refresh and load-more all call loadViewData with flag 1000, which
 * requests one page of the order list. The adapter's button callbacks use other flags to appeal,
 * cancel an appeal or cancel a return, or they open a popup for the return tracking number. Every
 * reply comes back through onSuccess or onError, which fill or empty afterSaleList and expand its
 * groups. The fields page, isRefresh, isNoRefresh and isButton are shared by these paths and
 * decide how an empty reply is handled.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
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
import com.cyvafen.autopartscustomer.asynctask.bean.ApplyTakeLegalResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.widght.PopWindowInPutOddNumber;
import com.cyvafen.autopartscustomer.widght.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 售后服务
 *
 */
public class AfterSaleFragment extends CommonSuperFragment implements ApiRequestListener {
    private ExpandableListView expandableListView;
    /**
     * Footer view shown while a further page loads. It is inflated with no parent so that
     * setFooterView can attach it to the list.
     */
    private View relativeLayout;
    private RefreshLayout refreshLayout;
    private OrderExpandableListAdapter adapter;
    /**
     * Orders shown by the adapter. onSuccess rebuilds it from a page-1 reply or appends a later
     * page to it, and onError empties it on a no-data reply.
     */
    private List<OrderModel> afterSaleList;
    /**
     * True when the last list reply held fewer than 10 orders; onLoad then stops the loading
     * indicator without asking for another page.
     */
    private boolean isNoRefresh;
    /**
     * True only from the moment onLoad requests a further page until its reply or error arrives.
     */
    private boolean isRefresh;
    private PopWindowInPutOddNumber popWindowInPutOddNumber;
    /**
     * Set by a cancel-return request or by opening the tracking-number popup, and cleared only by
     * a successful list reply. onError reads it while a load-more is pending.
     */
    private boolean isButton;
    /**
     * Page number sent with the list request, starting at 1. onLoad increments it; refresh,
     * lazyLoad, every action reply and the popup's dismissal reset it to 1.
     */
    private int page;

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
        relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, null, false);
        afterSaleList = new ArrayList<OrderModel>();
        // The adapter is built over afterSaleList, and afterSaleRefresh calls notifyDataSetChanged
        // after each change to that list.
        adapter = new OrderExpandableListAdapter(getActivity(), afterSaleList, 5);
        expandableListView.setAdapter(adapter);
        setRefreshLayout();
        page = 1;
    }

    @Override
    protected void initEvent() {
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Toast.makeText(getActivity(), "click：" + position, Toast.LENGTH_SHORT).show();
            }
        });
        // The adapter reports button taps through these two listeners, which tell actions apart by
        // the tag id.
        adapter.setLeftBtnListener(leftBtnListener);
        adapter.setMiddleBtnListener(middleBtnListener);
    }

    private void setRefreshLayout() {//刷新和加载更多
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list restarts at page 1. The spinner stops as soon
                // as the request is sent, not when the reply arrives; onSuccess or onError redraws
                // the list later.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadViewData(1000, null);
                        afterSaleRefresh();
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
                        // If the last page was short, no request is sent and the loading footer is
                        // just hidden.
                        if (isNoRefresh) {
                            refreshLayout.setLoading(false);
                        } else {
                            page++;
                            // Set before the request so that onError can tell a load-more failure
                            // from a first-page one.
                            isRefresh = true;
                            loadViewData(1000, null);
                            afterSaleRefresh();
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }

            @Override
            public void setFooterView(boolean isLoading) {
                // Removing the footer before adding it keeps a single copy, even when the loading
                // state is reported more than once.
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
        // The waiting dialog is closed in onSuccess or onError once the list reply arrives.
        showWaittingDialog();
        page = 1;
        loadViewData(1000, null);
    }

    private void afterSaleRefresh() {//刷新
        int cou = afterSaleList.size();
        // Expands every group, indexes 0 to size minus 1, so each order's goods are visible
        // without a tap. An empty list skips the loop.
        for (int i = 0; i < cou; i++) {
            expandableListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();//通知
    }

    /**
     * Tag 12 opens ChatActivity with a ShopDetail built from the order's seller fields, passed
     * under the key "put_shopDetailModel". Other tags are ignored.
     */
    private OrderExpandableListAdapter.LeftBtnListener leftBtnListener = new OrderExpandableListAdapter.LeftBtnListener() {
        @Override
        public void getLeftBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            //联系商家
            if (orderModel != null && tagModel != null && tagModel.getTagId() == 12) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                ShopDetail shopDetailModel = new ShopDetail(orderModel.getSeller_mobile(), orderModel.getSeller_hx_user_name(),
                        orderModel.getSeller_name(), orderModel.getSeller_head_pic());
                shopDetailModel.setSeller_id(orderModel.getSeller_id());
                intent.putExtra("put_shopDetailModel", shopDetailModel);
                startActivity(intent);
            }
        }
    };

    private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {
        @Override
        public void getMiddleBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            if (orderModel != null && tagModel != null) {
                //申诉
                if (tagModel.getTagId() == 20) {
                    // An appeal request is sent only when is_appeal is exactly "0"; any other
                    // value shows the already-appealed toast.
                    if (StringUtils.isEquals(orderModel.getIs_appeal(), "0")) {
                        loadViewData(20, orderModel);
                    } else {
                        ToastUtils.show(getActivity(), "当前订单已经申述过一次了，不能再申述！");
                    }
                }
                //取消申诉
                if (tagModel.getTagId() == 21) {
                    loadViewData(21, orderModel);
                }
                //取消退货申请
                if (tagModel.getTagId() == 18) {
                    loadViewData(18, orderModel);
                }
                //填写退货物流单号
                if (tagModel.getTagId() == 19) {
                    isButton = true;
                    // The order number comes from afterSaleList at the tag's position, not from
                    // the orderModel argument.
                    popWindowInPutOddNumber = new PopWindowInPutOddNumber(getActivity(), afterSaleList.get(tagModel.getTagPosition()).getOrder_sn());
                    popWindowInPutOddNumber.showAtLocation((View) view.findViewById(R.id.fragment_all_order), Gravity.CENTER, 0, 0);
                    // Closing the popup always reloads page 1, whether or not a tracking number
                    // was submitted.
                    popWindowInPutOddNumber.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            page = 1;
                            loadViewData(1000, null);
                        }
                    });
                }
            }
        }
    };

    /**
     * Only flags 1000, 20, 21 and 18 send anything, and each uses the stored user's id and token.
     * The three action flags sign user_id, user_token and order_sn together with a timestamp in
     * seconds, then send that same timestamp and sign. For example, 12345678 ms gives the time
     * "12345".
     */
    private void loadViewData(int flag, OrderModel orderModel) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (flag == 1000) {
            // Requests one page of orders, sending the page number as a string and the fixed value
            // "5".
            BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), "5", String.valueOf(page));
        }
        if (flag == 20) {
            showWaittingDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", userModel.getUser_id());
            params.put("user_token", userModel.getUser_token());
            params.put("order_sn", orderModel.getOrder_sn());
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(params, nowTime, "autoParts");
            BasicRequestOperaction.getInstance().loadAppyTakeLegal(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), orderModel.getOrder_sn(), nowTime, getSign);
        }

        if (flag == 21) {
            showWaittingDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", userModel.getUser_id());
            params.put("user_token", userModel.getUser_token());
            params.put("order_sn", orderModel.getOrder_sn());
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(params, nowTime, "autoParts");
            BasicRequestOperaction.getInstance().cancelTakeLegalMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), orderModel.getOrder_sn(), nowTime, getSign);
        }

        if (flag == 18) {
            isButton = true;
            showWaittingDialog();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", userModel.getUser_id());
            params.put("user_token", userModel.getUser_token());
            params.put("order_sn", orderModel.getOrder_sn());
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(params, nowTime, "autoParts");
            BasicRequestOperaction.getInstance().cancelExitGoodsMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), orderModel.getOrder_sn(), nowTime, getSign);
        }
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        if (object != null) {
            // Only the list reply touches the list. Showing the refresh layout undoes the GONE
            // that an earlier no-data error may have set.
            if (StringUtils.isEquals(apiName, ApiInterfaceTool.API_GetOrderListData.getId())) {
                refreshLayout.setVisibility(View.VISIBLE);
                isButton = false;
                isRefresh = false;
                OrderListResponse orderListResponse = (OrderListResponse) object;
                int listSize = orderListResponse.getData().size();
                // A page shorter than 10 orders is taken as the last one, and isNoRefresh then
                // stops onLoad from requesting further pages until a full page comes again.
                isNoRefresh = listSize < 10;
                for (OrderModel orderModel : orderListResponse.getData()) {
                    OrderGoodsModel orderGoodsModel = new OrderGoodsModel();
                    // Each order gets one blank OrderGoodsModel appended, so its goods list holds
                    // one entry more than the server sent.
                    orderModel.getOrder_goods_list().add(orderGoodsModel);
                }
                //请求第一页且列表已有数据时，先清空列表
                if ((page == 1 ? true : false) & (afterSaleList.size() > 0 ? true : false)) {
                    afterSaleList.clear();
                }
                // On pages after the first, the new orders go after those already shown.
                afterSaleList.addAll(orderListResponse.getData());
                afterSaleRefresh();
            }

            // Each action reply shows a toast and reloads page 1 so that the changed order status
            // appears.
            if (StringUtils.isEquals(apiName, ApiInterfaceTool.API_ApplyTakeLegalRequest.getId())) {
                ApplyTakeLegalResponse applyTakeLegalResponse = (ApplyTakeLegalResponse) object;
                ToastUtils.show(getActivity(), applyTakeLegalResponse.getData());
                page = 1;
                loadViewData(1000, null);
            }
            if (StringUtils.isEquals(apiName, ApiInterfaceTool.API_CancelTakeLegalRequest.getId())) {
                ToastUtils.show(getActivity(), "订单提交成功");
                page = 1;
                loadViewData(1000, null);
            }
            if (StringUtils.isEquals(apiName, ApiInterfaceTool.API_CancelExitGoodsRequest.getId())) {
                ToastUtils.show(getActivity(), "订单已取消,请到购物订单确认收货");
                page = 1;
                loadViewData(1000, null);
            }
            // Reached for every API name, but only when the reply object is non-null; a null
            // object leaves the dialog open.
            dismissWaittingDialog();
        }
    }

    @Override
    public void onError(String apiName, int errorCode, String errorMsg) {
        if (LogUtils.isDebug) {
            LogUtils.i("onError", errorMsg);
        }

        // isRefresh is true only while a load-more request is pending; onLoad sets it and the
        // reply clears it. So "暂无数据" on a first-page load clears and hides the list, but during
        // load-more it only shows the no-more-data toast. A failed order action shows the
        // server's message.
        if (!isRefresh && errorMsg.equals("暂无数据")) {
            afterSaleList.clear();
            refreshLayout.setVisibility(View.GONE);
        } else if (isButton && errorMsg.equals("暂无数据")) {
            afterSaleList.clear();
            refreshLayout.setVisibility(View.GONE);

        } else {
            // A failed list request shows the fixed no-more-data text, while any other API shows
            // the server's message.
            ToastUtils.show(getActivity(), StringUtils.isEquals(apiName, ApiInterfaceTool.API_GetOrderListData.getId()) ? "没有更多数据" : errorMsg);
        }
        // Cleared on every error so the next failure is judged as a first-page load.
        isRefresh = false;
        dismissWaittingDialog();
        // Redraws the list after the possible clear, so an emptied list shows no groups.
        afterSaleRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止该页面的所有请求
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }
}
