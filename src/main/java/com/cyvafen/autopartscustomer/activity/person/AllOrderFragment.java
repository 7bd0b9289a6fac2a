/*
 * Shows the signed-in user's orders in an expandable list with pull-to-refresh and load-more
 * paging, and runs order actions from the buttons on each row. The adapter reports each button tap
 * with a TagModel whose id picks the action. The three button listeners turn that id into a
 * confirmation dialog, a new activity, the pay popup, or a call to loadViewData with the same
 * number as its tag. loadViewData sends the matching request through BasicRequestOperaction with
 * this fragment as listener, and each reply returns to onSuccess or onError keyed by its method
 * id. The fields page, isRefresh, isNoRefresh, removeItemIndex, payOrderSn and payCode carry state
 * from a tap or scroll to the reply it causes.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.cyvafen.autopartscustomer.asynctask.bean.CancelOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ConfirmPayResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.DelayAcceptanceResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.PayOrderRequestResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.PayModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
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

public class AllOrderFragment extends CommonSuperFragment implements ApiRequestListener {

    private ExpandableListView expandableListView;//下拉刷新的父类 ExpandableListView
    private RefreshLayout refreshLayout;//自定义的下拉刷新加载View
    /**
     * Orders shown by the adapter. Page 1 replies replace its contents and later pages are
     * appended to it.
     */
    private List<OrderModel> allOrderList;
    private OrderExpandableListAdapter orderExpandableListAdapter;
    /**
     * Set by onLoad just before a load-more request. Every order-list reply and every error clear
     * it again.
     */
    private boolean isRefresh;
    /**
     * Recomputed from each order-list reply. While it is true, load-more sends no request.
     */
    private boolean isNoRefresh;
    /**
     * Page number, starting at 1, sent with each list request. Every fresh load sets it back to 1
     * and only load-more increases it.
     */
    private int page;
    /**
     * Footer view shown under the list while more orders load. setFooterView attaches and removes
     * it.
     */
    private View relativeLayout;
    /**
     * Position taken from the tag of the last left-button tap. onSuccess removes this index from
     * allOrderList when a cancel reply arrives.
     */
    private int removeItemIndex;
    /**
     * Created on the first pay tap and reused for later ones.
     */
    private PayPopupWindow payPopupWindow;
    /**
     * Order number from the last pay tap. itemsOnClick reads it when a payment method is picked.
     */
    private String payOrderSn;
    /**
     * Payment method picked in the popup. When the pay reply arrives, onSuccess reads it to choose
     * the Alipay or WeChat call.
     */
    private String payCode;

    @Override
    public int getLayoutContId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        expandableListView = (ExpandableListView) view.findViewById(R.id.fragment_all_order_expandableListView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.order_sipeRefresh);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        // Inflated without a parent, so the same view can be passed to addFooterView and
        // removeFooterView.
        relativeLayout = LayoutInflater.from(getActivity()).inflate(R.layout.refresh_layout, null, false);
        allOrderList = new ArrayList<>();
        // allOrderList is handed to the adapter. Later changes to that list reach the view through
        // allOrderRefresh.
        orderExpandableListAdapter = new OrderExpandableListAdapter(getActivity(), allOrderList,0);
        expandableListView.setAdapter(orderExpandableListAdapter);

        //设置下拉刷新的各种监听事件
        setRefreshLayout();

        //加载订单列表数据
        page = 1;
        // page must be set before this call because loadViewData reads it for the list request.
        loadViewData(1000, null,null);
    }

    @Override
    protected void initEvent() {
        expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only shows the clicked position in a toast. Row actions arrive through the
                // button listeners below instead.
                Toast.makeText(getActivity(), "click：" + position, Toast.LENGTH_SHORT).show();
            }
        });
        //设置监听
        //左边按钮的监听
        orderExpandableListAdapter.setLeftBtnListener(leftBtnListener);
        //中间按钮的监听
        orderExpandableListAdapter.setMiddleBtnListener(middleBtnListener);
        //右边按钮的监听
        orderExpandableListAdapter.setRightBtnListener(rightBtnListener);

    }

    /**
     * 左边按钮的事件监听
     **/
    private OrderExpandableListAdapter.LeftBtnListener leftBtnListener = new OrderExpandableListAdapter.LeftBtnListener() {
        @Override
        public void getLeftBtn(final OrderModel orderModel, OrderExpandableListAdapter.TagModel tag) {
            // The tag position is stored first, so a later cancel reply can remove the right row.
            // Ids 10, 14 and 23 ask for confirmation and then call loadViewData with the same
            // number. Ids 13 and 12 open another activity.
            if (orderModel != null && tag != null) {
                removeItemIndex = tag.getTagPosition();
                //取消订单
                if (tag.getTagId() == 10) {
                    new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                            .setMessage("确定是否取消订单？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // orderModel is final so that this dialog callback can still
                                    // read it after getLeftBtn has returned.
                                    loadViewData(10, orderModel.getOrder_sn(), null);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining sends no request. It only shows a toast.
                                    Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                }
                //确认收货
                if (tag.getTagId() == 14) {
                    new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                            .setMessage("是否确认收货？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadViewData(14, orderModel.getOrder_sn(), null);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                }
                //确认付款
                if (tag.getTagId() == 23) {
                    new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                            .setMessage("是否确认付款？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    loadViewData(23, orderModel.getOrder_sn(), null);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), "您已取消操作！", Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                }
                //退款申请
                if (tag.getTagId() == 13) {
                    Intent intent = new Intent(getActivity(), ExitMoneyApplyActivity.class);
                    // The whole OrderModel is passed as an extra, which putExtra accepts only for
                    // Serializable or Parcelable types.
                    intent.putExtra("put_orderModel", orderModel);
                    startActivity(intent);
                }
                //咨询店家
                if (tag.getTagId() == 12) {
                    // The chat target is built from the order's seller fields. The seller id is
                    // set separately because this constructor takes only four values.
                    ShopDetail shopDetailModel = new ShopDetail(orderModel.getSeller_mobile(), orderModel.getSeller_hx_user_name(), orderModel.getSeller_name(),orderModel.getSeller_head_pic());
                    shopDetailModel.setSeller_id(orderModel.getSeller_id());
                    Intent intent =new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("put_shopDetailModel",shopDetailModel);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * 中间按钮的事件监听
     **/
    private OrderExpandableListAdapter.MiddleBtnListener middleBtnListener = new OrderExpandableListAdapter.MiddleBtnListener() {
        @Override
        public void getMiddleBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            if (orderModel != null && tagModel != null) {
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                // Only ids 11, 15, 12 and 18 act here. Any other id does nothing.
                if (tagModel.getTagId() == 11) {
                    //去付款
                    payOrderSn = orderModel.getOrder_sn();
                    if (payPopupWindow == null) {
                        payPopupWindow = new PayPopupWindow(getActivity(), itemsOnClick);
                    }
                    payPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // Anchored to the activity's view with id fragment_all_order and shown at its
                    // bottom edge.
                    payPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_all_order),
                            Gravity.BOTTOM, 0, 0);
                }
                //申请退货退款
                if (tagModel.getTagId() == 15) {
                    // 退货退款申请
                    Intent intent = new Intent(getActivity(), ExitGoodsApplyActivity.class);
                    intent.putExtra("put_orderModel", orderModel);
                    startActivity(intent);
                }
                if(tagModel.getTagId()==12){//咨询店家
                    // Same chat launch as the left button's id 12.
                    ShopDetail shopDetailModel = new ShopDetail(orderModel.getSeller_mobile(), orderModel.getSeller_hx_user_name(), orderModel.getSeller_name(),orderModel.getSeller_head_pic());
                    shopDetailModel.setSeller_id(orderModel.getSeller_id());
                    Intent intent =new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("put_shopDetailModel",shopDetailModel);
                    startActivity(intent);
                }
                if (tagModel.getTagId()==18){//取消退货申请
                    // Sent at once, without the confirmation dialog that the left-button actions
                    // use.
                    loadViewData(18,orderModel.getOrder_sn(), null);
                }

            }
        }
    };

    /**
     * 右边按钮的事件监听
     **/
    private OrderExpandableListAdapter.RightBtnListener rightBtnListener = new OrderExpandableListAdapter.RightBtnListener() {
        @Override
        public void getRightBtn(OrderModel orderModel, OrderExpandableListAdapter.TagModel tagModel) {
            // Only id 16 acts here.
            if (orderModel != null && tagModel != null) {
                //延长收货
                if (tagModel.getTagId() == 16) {
                    //延长收货
                    loadViewData(16, orderModel.getOrder_sn(), null);
                    showWaittingDialog();
                }

            }
        }
    };

    /**
     * 设置下拉刷新的监听事件
     **/
    private void setRefreshLayout() {
        // After a 1 second delay, the page resets to 1 and the list is requested again. The page-1
        // reply clears the old orders before adding the new ones.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadViewData(1000, null,null);
                        // Redraws the current list right away. The reply redraws it again once it
                        // arrives.
                        allOrderRefresh();
                        // The spinner stops as soon as the request is sent, not when the reply
                        // comes back.
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more runs after 1500 ms. While isNoRefresh is set, it only hides the loading
                // state and sends no request.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNoRefresh) {
                            refreshLayout.setLoading(false);
                        } else {
                            // Example: after page 2 has loaded, the next load-more asks for page
                            // 3, and its reply is appended to the 20 orders already shown.
                            page++;
                            // Marks that a load-more is pending until its reply comes. onError reads
                            // this flag to decide whether to show a toast or to clear the list.
                            isRefresh = true;
                            loadViewData(1000, null,null);
                            allOrderRefresh();
                            refreshLayout.setLoading(false);
                        }
                    }
                }, 1500);
            }

            @Override
            public void setFooterView(boolean isLoading) {
                // The footer is removed before being added, so repeated calls with isLoading true
                // never attach it twice.
                if (isLoading) {
                    expandableListView.removeFooterView(relativeLayout);
                    expandableListView.addFooterView(relativeLayout);
                } else {
                    expandableListView.removeFooterView(relativeLayout);
                }
            }
        });
    }

    /**
     * Data is loaded in initViews and on refresh, so this hook is left empty.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Sends the request chosen by tag: 1000 loads a list page, 10 cancels, 11 pays, 14 confirms
     * receipt, 23 confirms payment, 16 delays receipt and 18 withdraws a return request. Any other
     * tag sends nothing. Each branch shows the waiting dialog, and onSuccess or onError dismisses
     * it.
     */
    private void loadViewData(int tag, String ordersn,String pay_code) {

        // The user id and token are read fresh on every call, and every request carries them.
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (tag == 1000) {
            showWaittingDialog();
            // The current page is sent as a string, so page must already hold the wanted number.
            BasicRequestOperaction.getInstance().loadAllOrderDataMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), "0", String.valueOf(page));
        }

        //取消订单
        if(tag==10){
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            // Seconds since the epoch, cut down by integer division. For example, 12345678 ms
            // becomes "12345". The same string is both signed and sent, so the two always match.
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            // The signature covers the map's entries and the timestamp. Each branch signs exactly
            // the fields it then passes to its request method.
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().cancelOrderRequest(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    nowTime,
                    getSign
                    );
        }

        //去支付
        if(tag==11){
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            // pay_code is added to the signed fields only for payment.
            hashMap.put("pay_code", pay_code);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().payOrderRequestMethod(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    pay_code,
                    nowTime,
                    getSign
            );
        }

        //确认收货
        if(tag==14){
            // Same signed shape as the cancel branch, sent to the confirm-receipt request.
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().confirmReceiveGoods(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    nowTime,
                    getSign
            );

        }

        //确认付款
        if(tag==23){
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().confirmPayMoney(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    nowTime,
                    getSign
            );
        }

        //申请延期
        if(tag==16){
            // Same signed fields again, for the delay-receipt request.
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().delayAcceptanceTime(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    nowTime,
                    getSign
            );
        }

        //取消退货申请
        if(tag==18){
            // Same signed fields again, for withdrawing a return request.
            showWaittingDialog();
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", ordersn);
            String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "YOUR_APP_SIGN_KEY");

            BasicRequestOperaction.getInstance().cancelExitGoodsMethod(getActivity(),this,
                    userModel.getUser_id(),
                    userModel.getUser_token(),
                    ordersn,
                    nowTime,
                    getSign
            );
        }

    }

    /**
     * 订单ExpandableListView的刷新
     **/
    private void allOrderRefresh() {
        orderExpandableListAdapter.notifyDataSetChanged();
        // Expands group indices 0 through size-1 after the adapter is notified, so every order
        // shows its goods without a tap. With an empty list the loop does not run.
        for (int i = 0; i < allOrderList.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onSuccess(String method, Object object) {
        // The waiting dialog is dismissed for every reply. A null reply changes nothing else.
        dismissWaittingDialog();
        if (object != null) {
            if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId())) {
                // Makes the list visible again if an earlier error hid it.
                refreshLayout.setVisibility(View.VISIBLE);
                // Clears the pending load-more mark that onLoad set.
                isRefresh = false;
                OrderListResponse orderListResponse = (OrderListResponse) object;
                // A page with fewer than 10 orders is treated as the last one, and isNoRefresh
                // then stops further load-more requests until a full page comes again. Example:
                // page 1 returns 10 orders and page 2 returns 4. The list then holds 14 orders and
                // paging stops.
                isNoRefresh = orderListResponse.getData().size() < 10;
                // Each order gets one empty OrderGoodsModel appended to its goods list, so that
                // list has one more entry than the server sent.
                for (OrderModel model : orderListResponse.getData()) {
                    OrderGoodsModel goodsModel = new OrderGoodsModel();
                    model.getOrder_goods_list().add(goodsModel);
                }

                // A page 1 reply replaces the list and later pages append to it. Example:
                // refreshing while 14 orders are shown clears them, then adds the new page-1
                // orders.
                if(page == 1 && allOrderList.size()>0) {
                    allOrderList.clear();
                }
                allOrderList.addAll(orderListResponse.getData());
                //刷新
                allOrderRefresh();
            }
            if(StringUtils.isEquals(method,ApiInterfaceTool.API_CancelOrderRequest.getId())){//取消订单
                CancelOrderResponse cancelOrderResponse  =(CancelOrderResponse) object;
                ToastUtils.show(getActivity(),cancelOrderResponse.getData());
                // Removes the row at the position stored when the cancel button was tapped,
                // instead of reloading the list.
                allOrderList.remove(removeItemIndex);
                allOrderRefresh();
            }

            if(StringUtils.isEquals(method,ApiInterfaceTool.API_PayOrderRequest.getId())){
                //去支付
                PayOrderRequestResponse response =(PayOrderRequestResponse) object;
                PayModel payModel = response.getData();

                // payCode picks which SDK receives the reply's payment data. Any other value
                // starts no payment.
                if(StringUtils.isEquals(payCode,"alipay")){
                    AlipayUtil.getInstance().payV2(getActivity(),payModel.getAlipay());
                }

                if(StringUtils.isEquals(payCode,"weixin")){
                    WXPayUtil.getInstance().weChatPay(getActivity(),payModel.getWeixin());
                }

            }
            if(StringUtils.isEquals(method,ApiInterfaceTool.API_ConfirmReceiveGoods.getId())){
                //确认收货
                page = 1;
                // Reloads from page 1 so the order shows its new state.
                loadViewData(1000,null,null);
            }

            if(StringUtils.isEquals(method,ApiInterfaceTool.API_ConfirmPayMoney.getId())){
                //确认付款
                ConfirmPayResponse confirmPayResponse = (ConfirmPayResponse)object;
                // Shows the server's message, then reloads from page 1.
                ToastUtils.show(getActivity(),confirmPayResponse.getData());
                page = 1;
                loadViewData(1000,null,null);
            }

            //延长收货
            if(StringUtils.isEquals(method,ApiInterfaceTool.API_DelayAcceptanceTime.getId())){
                dismissWaittingDialog();
                DelayAcceptanceResponse delayAcceptanceResponse = (DelayAcceptanceResponse)object;
                ToastUtils.show(getActivity(),delayAcceptanceResponse.getData());
                //刷新列表
                page = 1;
                loadViewData(1000,null,null);
            }
            //取消退货申请
            if(StringUtils.isEquals(method,ApiInterfaceTool.API_CancelExitGoodsRequest.getId())){

                // The reply object is not read. A fixed message is shown before reloading from
                // page 1.
                ToastUtils.show(getActivity(),"订单已取消,请到购物订单确认收货");
                page = 1;
                loadViewData(1000,null,null);
            }
        }
    }

    @Override
    public void onError(String method, int statusCode, String errorMessage) {
        dismissWaittingDialog();
        // Logs only when debug logging is on.
        if (LogUtils.isDebug) LogUtils.i("onError", errorMessage);
        // A toast is shown when a load-more has run or the message is anything other than "暂无数据":
        // "没有更多数据" for the order list, the server's message for an order action. Otherwise the
        // list is cleared and the refresh layout is hidden.
        if (isRefresh || !errorMessage.equals("暂无数据")) { //当前是刷新的操作,走这里
            ToastUtils.show(getActivity(), StringUtils.isEquals(method, ApiInterfaceTool.API_GetOrderListData.getId()) ? "没有更多数据" : errorMessage);
        } else {//当前是查询的操作,走这里
            // Hides the refresh layout when the list has no data. The next successful list reply
            // makes it visible again.
            allOrderList.clear();
            refreshLayout.setVisibility(View.GONE);
        }
        // Reset after every error, just as it is after every list reply.
        isRefresh = false;
    }


    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // 隐藏弹出窗口
            payPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.choose_wechat_pay:
                    payCode = "weixin";
                    // payCode is stored before the request is sent, so onSuccess can read it when
                    // the reply arrives.
                    loadViewData(11,payOrderSn,payCode);
                    break;
                case R.id.choose_alipay_layout:
                    payCode = "alipay";
                    loadViewData(11,payOrderSn,payCode);
                    break;
                case R.id.choose_unionpay_layout:
                    // Union pay only records the choice. No request is sent for it.
                    payCode = "yinlian";
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiAsyncTask to cancel the requests registered for the host activity when the
        // fragment is destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }
}
