/*
 * Shows the user's unpaid orders in an expandable list, fetched page by page from the order-list
 * API, and lets the user cancel an order or pay for it by WeChat or Alipay. Every request goes
 * through afterViewData, chosen by a numeric flag, and the fragment itself receives every reply in
 * onSuccess or onError, which update waitPayList and re-expand the groups. Pull-to-refresh resets
 * page to 1, and load-more raises it. For cancelling and paying, the button callbacks first store
 * the order in fields, and the reply handlers read those fields later.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.cyvafen.autopartscustomer.asynctask.bean.CancelOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.PayOrderRequestResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.PayModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.widght.PayPopupWindow;
import com.cyvafen.autopartscustomer.widght.RefreshLayout;
import com.cyvafen.autopartscustomer.wxapi.AlipayUtil;
import com.cyvafen.autopartscustomer.wxapi.WXPayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passed as the listener to every request, so all replies arrive here and are told apart by their
 * method id.
 */
public class WaitPayFragment extends CommonSuperFragment implements ApiRequestListener {
    private ExpandableListView expandableListView;
    /**
     * The adapter is given this same list instance, so it must be changed in place (clear, addAll,
     * remove) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<OrderModel> waitPayList;
    private OrderExpandableListAdapter adapter;
    /**
     * One-based page number, sent to the order-list request as a string.
     */
    private int page;

    private RefreshLayout refreshLayout;
    private View relativeLayout;

    private boolean isRefresh;
    private boolean isNoRefresh;

    /**
     * Written when a payment method is picked and read again in onSuccess to decide which payment
     * SDK gets the returned data.
     */
    private String payCode;
    /**
     * Set when an order's pay button is tapped and read when a method is picked in the popup,
     * which carries no order of its own.
     */
    private String payOrderSn;

    /**
     * List position of the order being cancelled; the cancel reply removes the entry at this index
     * from waitPayList.
     */
    private int removeItemIndex;
    private PayPopupWindow payPopupWindow;

    private OrderExpandableListAdapter.LeftBtnListener leftBtnListener = new OrderExpandableListAdapter.LeftBtnListener() {
        @Override
        public void getLeftBtn(final OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            if (orderModel == null || tagModel == null) {
                return;
            }

            // Recorded before the dialog appears, so it is overwritten by any later tap even if
            // this cancel is declined.
            removeItemIndex = tagModel.getTagPosition();

            // Tag id 10 is the cancel action; other ids on the left button are ignored here.
            if (tagModel.getTagId() == 10) {
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                        .setMessage("确定是否取消订单？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only sends the cancel request with flag 10; the list entry is
                                // removed later, in onSuccess, when the reply arrives.
                                afterViewData(10, orderModel.getOrder_sn(), null);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
                    }
                }).show();
            }
        }
    };

    private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {
        @Override
        public void getMiddleBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            if (orderModel == null || tagModel == null) {
                return;
            }

            // Tag id 11 is the pay action, which opens the payment-method popup.
            if (tagModel.getTagId() == 11) {
                payOrderSn = orderModel.getOrder_sn();
                // The popup is created once and reused, always calling back into itemsOnClick.
                if (payPopupWindow == null) {
                    payPopupWindow = new PayPopupWindow(getActivity(), itemsOnClick);
                }
                payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Anchored at the bottom of the view with id fragment_all_order, looked up through
                // the activity.
                payPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_all_order), Gravity.BOTTOM, 0, 0);
            }

        }
    };

    // 选择支付方式
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissed first, whichever item was clicked.
            payPopupWindow.dismiss();

            switch (v.getId()) {
                case R.id.choose_wechat_pay:// 微信支付
                    payCode = "weixin";
                    afterViewData(11, payOrderSn, payCode);
                    break;
                case R.id.choose_alipay_layout:// 支付宝
                    payCode = "alipay";
                    afterViewData(11, payOrderSn, payCode);
                    break;
                case R.id.choose_unionpay_layout:// 银联
                    payCode = "yinlian";
                    break;
                default:
                    break;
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
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        // Footer view inflated once and then added to or removed from the list by setFooterView.
        relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, null, false);

        waitPayList = new ArrayList<OrderModel>();
        // The adapter reads straight from waitPayList, so refreshWaitPayData only needs to notify
        // it.
        adapter = new OrderExpandableListAdapter(getActivity(), waitPayList, 1);
        expandableListView.setAdapter(adapter);

        setRefreshLayout();

        page = 1;
    }

    @Override
    protected void initEvent() {
        // Needs the adapter created in initViews, so initViews must run before this.
        adapter.setLeftBtnListener(leftBtnListener);
        adapter.setMiddleBtnListener(middleBtnListener);
    }

    private void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, page goes back to 1 so the reply replaces the list
                // instead of appending to it.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        afterViewData(1000, null, null);
                        refreshWaitPayData();
                        // The spinner is stopped here at once, not when the reply arrives.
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
                        // isNoRefresh is set by the last reply when it held fewer than 10 orders,
                        // so no further page is requested.
                        if (isNoRefresh) {
                            refreshLayout.setLoading(false);
                        } else {
                            // isRefresh marks that a later page was requested, so an empty reply
                            // is reported as "no more data" rather than clearing the list. The
                            // reply to this request clears it again.
                            page += 1;
                            isRefresh = true;
                            afterViewData(1000, null, null);
                            refreshWaitPayData();
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }

            @Override
            public void setFooterView(boolean isLoading) {
                if (isLoading) {
                    // Removed before being added, so repeated loading calls never leave two copies
                    // of the footer.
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
        // The waiting dialog is closed in onSuccess or onError when the first page's reply
        // arrives.
        showWaittingDialog();
        page = 1;
        afterViewData(1000, null, null);
    }

    private void afterViewData(int requestFlag, String order_sn, String payCode) {
        // All three request kinds send the stored user id and token.
        UserModel userModel = ConfigUtil.getInstate().getUserModel();

        // Each flag (1000 list, 10 cancel, 11 pay) matches at most one of these independent
        // checks.
        if (requestFlag == 1000) {
            BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), "1", String.valueOf(page));
        }

        if (requestFlag == 10) {
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", order_sn);
            // Epoch seconds, e.g. 1700000000123 ms becomes "1700000000"; the same string is used
            // both to sign and in the request, so the two agree.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = AppSignUtil.getInstate().getAppSign(hashMap, time, "autoParts");

            BasicRequestOperaction.getInstance().cancelOrderRequest(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), order_sn, time, sign);
        }

        if (requestFlag == 11) {
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", order_sn);
            // Unlike cancelling, the pay request also puts pay_code in the signed map.
            hashMap.put("pay_code", payCode);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "autoParts");

            BasicRequestOperaction.getInstance().payOrderRequestMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), order_sn, payCode, nowTime, getSign);
        }
    }

    /**
     * Notifies the adapter, then expands every group so each order's rows show without a tap.
     */
    private void refreshWaitPayData() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < waitPayList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }


    @Override
    public void onSuccess(String method, Object result) {
        // Every branch below, and dismissing the dialog, needs a non-null result.
        if (result != null) {
            if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId())) {
                // Made visible again in case an earlier empty reply hid it.
                refreshLayout.setVisibility(View.VISIBLE);
                isRefresh = false;

                OrderListResponse response = (OrderListResponse) result;
                // A page holds at most 10 orders here, so a shorter page means the last one. While
                // isNoRefresh is set, onLoad only stops the loading footer and requests no further
                // pages; a full page clears it.
                isNoRefresh = response.getData().size() < 10;

                // Adds one empty goods entry to each order, so a group gets one more child than it
                // has goods, e.g. 2 goods become 3 children.
                for (OrderModel orderModel : response.getData()) {
                    OrderGoodsModel newGoodsModel = new OrderGoodsModel();
                    orderModel.getOrder_goods_list().add(newGoodsModel);
                }
                // Only a page-1 reply replaces the list; later pages append, e.g. after three
                // pages a refresh clears 30 orders and adds the new first page.
                if (page == 1 && waitPayList.size() > 0) {
                    waitPayList.clear();
                }
                waitPayList.addAll(response.getData());

                refreshWaitPayData();
            }

            if (StringUtils.isEquals(method, ApiInterfaceTool.API_CancelOrderRequest.getId())) {
                CancelOrderResponse cancelOrderResponse = (CancelOrderResponse) result;
                ToastUtils.show(getActivity(), cancelOrderResponse.getData());
                // Removes the position recorded when the cancel button was tapped.
                waitPayList.remove(removeItemIndex);
                refreshWaitPayData();
            }

            if (StringUtils.isEquals(method, ApiInterfaceTool.API_PayOrderRequest.getId())) {
                PayOrderRequestResponse payOrderRequestResponse = (PayOrderRequestResponse) result;
                PayModel payModel = payOrderRequestResponse.getData();

                // Chooses the SDK from the payCode field, not from the reply, and hands it the
                // matching part of the returned PayModel.
                if (StringUtils.isEquals(payCode, "alipay")) {
                    AlipayUtil.getInstance().payV2(getActivity(), payModel.getAlipay());
                }

                if (StringUtils.isEquals(payCode, "weixin")) {
                    WXPayUtil.getInstance().weChatPay(getActivity(), payModel.getWeixin());
                }
            }
            // Closes the dialog opened by lazyLoad, cancel or pay, whichever reply this is.
            dismissWaittingDialog();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        if (LogUtils.isDebug)
            LogUtils.i("onError", message);

        // An empty reply to a first or refreshed page, marked by the specific no-data message,
        // clears and hides the list; any other order-list error shows a no-more-data toast.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId())) {
            if (!isRefresh && message.equals("暂无数据")) {
                waitPayList.clear();
                refreshLayout.setVisibility(View.GONE);
            } else {
                ToastUtils.show(getActivity(), "没有更多数据");
            }
            // Cleared after every order-list error, so the next first-page failure is treated as
            // an empty list again.
            isRefresh = false;
        }
        dismissWaittingDialog();
        // Redraws the list so that a cleared list shows up as empty.
        refreshWaitPayData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tied to this activity when the fragment is destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }
}
