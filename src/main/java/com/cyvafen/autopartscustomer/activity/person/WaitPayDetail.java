/*
 * Shows the detail of one order whose number arrives in the "put_orderSn" intent extra. initViews
 * reads that extra and binds the views; initEvent then wires the clicks and sends the detail
 * request, which uses the number read in initViews. onSuccess stores the returned OrderDetailModel
 * and fills the header texts, seller image, name and goods list, while onError shows the error
 * text. The store row and the contact button read the stored model to open the seller's shop or a
 * chat with the seller.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.adapter.GoodsDetailAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderDetailResponse;
import com.cyvafen.autopartscustomer.model.OrderDetailGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderDetailModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @类描述：待付款订单详情
 */

public class WaitPayDetail extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener {
    /**
     * Header and price texts, each written once by setViewShowData.
     */
    private TextView wait_pay_detail_number, wait_pay_detail_status, wait_pay_detail_place_time, wait_pay_detail_accept_people,
            wait_pay_detail_phone, wait_pay_detail_address, storeName, goodsAllPrice, realPayMoney;
    private LinearLayout storeLayout;
    private Button wait_pay_detail_contact_btn;
    private ImageView storeImage;
    /**
     * Holds an empty list until setViewShowData swaps in the goods list of the reply.
     */
    private ArrayList<OrderDetailGoodsModel> goodsLists = new ArrayList<>();
    private GoodsDetailAdapter adapter;
    /**
     * Order number from the intent; the detail request always uses this field, never a passed
     * argument.
     */
    private String getOrderSn;
    /**
     * Null until a successful detail reply; the click handlers check this before use.
     */
    private OrderDetailModel orderDetailModel;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_wait_pay_detail;
    }

    @Override
    protected void initViews() {
        // This activity is passed as the click listener, and onClick finishes it for
        // R.id.leftLayout.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1,
                "返回", null,
                "订单详情", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        getOrderSn = getIntent().getStringExtra("put_orderSn");
        wait_pay_detail_number = (TextView) findViewById(R.id.wait_pay_detail_number);
        wait_pay_detail_status = (TextView) findViewById(R.id.wait_pay_detail_status);
        wait_pay_detail_place_time = (TextView) findViewById(R.id.wait_pay_detail_place_time);
        wait_pay_detail_accept_people = (TextView) findViewById(R.id.wait_pay_detail_accept_people);
        wait_pay_detail_phone = (TextView) findViewById(R.id.wait_pay_detail_phone);
        wait_pay_detail_address = (TextView) findViewById(R.id.wait_pay_detail_address);
        storeImage = (ImageView) findViewById(R.id.wait_pay_detail_image);
        storeName = (TextView) findViewById(R.id.wait_pay_detail_seller);
        storeLayout = (LinearLayout) findViewById(R.id.order_item_header_store_layout);
        listView = (ListView) findViewById(R.id.wait_pay_detail_listview);
        goodsAllPrice = (TextView) findViewById(R.id.wait_pay_detail_all_money);
        realPayMoney = (TextView) findViewById(R.id.wait_pay_detail_real_pay);
        wait_pay_detail_contact_btn = (Button) findViewById(R.id.wait_pay_detail_contact_btn);
    }

    @Override
    protected void initEvent() {
        storeLayout.setOnClickListener(this);
        wait_pay_detail_contact_btn.setOnClickListener(this);
        // The null order number is ignored for flag 1000, which reads getOrderSn instead.
        loadViewData(1000, null);
    }

    @Override
    protected void onServiceConnected() {
    }


    /**
     * Flag 1000 fetches the detail of getOrderSn and shows the waiting dialog; flags 10 and 13
     * call cancelOrderRequest and applyExitMoneyMethod for the passed order_sn, each sent with a
     * timestamp and a signature.
     */
    private void loadViewData(int requestFlag, String order_sn) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        if (requestFlag == 1000) {
            BasicRequestOperaction.getInstance().loadOrderDetailMethod(this, this,
                    userModel.getUser_id(), userModel.getUser_token(), getOrderSn);
            // The dialog is dismissed when the detail response comes or the request fails.
            showWaittingDialog();

        } else if (requestFlag == 10) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", order_sn);
            // Time in whole seconds, for example 1,234,567,890 ms becomes "1234567"; the same
            // string goes into the signature and into the request, so the two stay consistent.
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // The signature covers the user id, token and order number in the map, plus the time
            // and a fixed key string; these values must match the parameters actually sent.
            String sign = AppSignUtil.getInstate().getAppSign(hashMap, time,
                    "autoParts");
            BasicRequestOperaction.getInstance().cancelOrderRequest(this, this, userModel.getUser_id(),
                    userModel.getUser_token(), order_sn, time, sign);

        } else if (requestFlag == 13) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_id", userModel.getUser_id());
            hashMap.put("user_token", userModel.getUser_token());
            hashMap.put("order_sn", order_sn);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = AppSignUtil.getInstate().getAppSign(hashMap, time,
                    "autoParts");
            BasicRequestOperaction.getInstance().applyExitMoneyMethod(this, this, userModel.getUser_id(),
                    userModel.getUser_token(), order_sn, time, sign);
        }
    }

    /**
     * Each label is a string resource prefix joined to a model field; status and phone are shown
     * without a prefix.
     */
    private void setViewShowData(OrderDetailModel orderDetailModel) {
        wait_pay_detail_number.setText(getStrng(R.string.order_detail_order_number_string) +
                orderDetailModel.getOrder_sn());
        wait_pay_detail_status.setText(orderDetailModel.getOrder_status_name());
        wait_pay_detail_place_time.setText(getStrng(R.string.order_detail_place_order_time_string) +
                orderDetailModel.getOrder_create_time());
        wait_pay_detail_accept_people.setText(getStrng(R.string.order_detail_receipt_people_string) +
                orderDetailModel.getOrder_consignee());
        wait_pay_detail_phone.setText(orderDetailModel.getOrder_mobile());
        wait_pay_detail_address.setText(getStrng(R.string.my_message_address_string) +
                orderDetailModel.getOrder_address());
        BitmapUtils.getInstance().loadFilletRectangle(this, storeImage, orderDetailModel.getSeller_head_pic(), 0);
        storeName.setText(orderDetailModel.getSeller_name());
        goodsAllPrice.setText(getStrng(R.string.wait_pay_detail_goods_all_money_string) +
                orderDetailModel.getOrder_total_fee());
        realPayMoney.setText(getStrng(R.string.wait_pay_detail_real_pay_money_string) +
                orderDetailModel.getOrder_fee());

        // Each call replaces goodsLists and builds a new adapter around the reply's list.
        goodsLists = orderDetailModel.getGoods_list();
        adapter = new GoodsDetailAdapter(this, goodsLists);
        listView.setAdapter(adapter);
        // Runs after setAdapter, because the height it sets depends on the adapter's rows.
        OtherUtil.getInstance(this).setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases read orderDetailModel, which is set only after a successful detail
            // response; until then they do nothing.
            case R.id.order_item_header_store_layout:
                if (orderDetailModel == null) {
                    break;
                }
                Intent shopIntent = new Intent(context, BusinessShopActivity.class);
                shopIntent.putExtra("seller_id", orderDetailModel.getSeller_id());
                startActivity(shopIntent);
                break;
            case R.id.wait_pay_detail_contact_btn:
                if (orderDetailModel == null) {
                    break;
                }
                ShopDetail shopDetail = new ShopDetail(orderDetailModel.getSeller_mobile(),
                        orderDetailModel.getSeller_hx_user_name(), orderDetailModel.getSeller_name(),
                        orderDetailModel.getSeller_head_pic());
                shopDetail.setSeller_id(orderDetailModel.getSeller_id());
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("put_shopDetailModel", shopDetail);
                startActivity(intent);
                break;
            case R.id.leftLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object obj) {
        // Only detail replies are handled; replies from other URLs are ignored.
        if (StringUtils.isEquals(url, ApiInterfaceTool.API_GetOrderDetailRequest.getId())) {
            OrderDetailResponse response = (OrderDetailResponse) obj;
            orderDetailModel = response.getData();
            // The dialog is closed before the views are filled.
            dismissWaittingDialog();
            setViewShowData(orderDetailModel);
        }

    }

    @Override
    public void onError(String url, int type, String error) {
        // Any failed request, including cancel and flag-13 requests, closes the dialog and shows
        // the error text as a toast.
        dismissWaittingDialog();
        ToastUtils.show(this, error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, the context passed when they were sent.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * Fetches a string resource; used to build the label prefixes in setViewShowData.
     */
    private String getStrng(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderDetailGoodsModel goodsModel = (OrderDetailGoodsModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, DetailActivity.class);
    }
}
