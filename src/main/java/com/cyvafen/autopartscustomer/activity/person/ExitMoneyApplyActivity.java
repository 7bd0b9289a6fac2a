/*
 * Shows a refund request screen for one order and sends the refund request to the server. The
 * order arrives in the launching intent. initViews reads it and binds the views, and initEvent
 * fills a read-only list of the order's goods and the total fee. A button click builds a signed
 * request. onSuccess shows the server's message and closes the screen, while onError only shows
 * the error. The same getStrng helper supplies label prefixes to both the activity and its inner
 * adapter.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.ExitMoneyResponse;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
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
 * 退款申请界面
 */
public class ExitMoneyApplyActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener {

    private TextView exitMoney;
    private Button exitBtn;
    private ListView listView;
    /**
     * Set in initViews from the "put_orderModel" extra; initEvent and onClick dereference it
     * without a null check, so the launching intent must supply it.
     */
    private OrderModel getOrderModel;
    private ExitMoneyAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit_money_apply;
    }

    @Override
    protected void initViews() {
        // This activity is passed as the top bar's listener, which is why onClick also handles
        // R.id.leftLayout.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "退款申请", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        getOrderModel = (OrderModel) getIntent().getSerializableExtra("put_orderModel");
        listView = (ListView) findViewById(R.id.exit_goods_apply_listview);
        exitMoney = (TextView) findViewById(R.id.exit_goods_apply_money);
        exitBtn = (Button) findViewById(R.id.exit_goods_apply_btn);
    }

    @Override
    protected void initEvent() {
        exitBtn.setOnClickListener(this);
        // Relies on initViews having already set getOrderModel and listView.
        adapter = new ExitMoneyAdapter(this, getOrderModel.getOrder_goods_list());
        listView.setAdapter(adapter);
        // Runs after setAdapter so the rows it measures come from the adapter just set.
        OtherUtil.getInstance(this).setListViewHeightBasedOnChildren(listView);
        // Text is the refund label, then the price prefix, then the order fee, concatenated with
        // no separators.
        exitMoney.setText(getStrng(R.string.refund_apply_modey_string) + getStrng(R.string.confirm_order_price_string) + getOrderModel.getOrder_fee());
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_goods_apply_btn:
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", userModel.getUser_id());
                params.put("user_token", userModel.getUser_token());
                params.put("order_sn", getOrderModel.getOrder_sn());

                // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // The signature covers exactly the three entries in params plus time, so the
                // values passed to applyExitMoneyMethod below must match the map or the signature
                // will not fit the request.
                String sign = AppSignUtil.getInstate().getAppSign(params, time, "autoParts");
                BasicRequestOperaction.getInstance().applyExitMoneyMethod(this, this, userModel.getUser_id(),
                        userModel.getUser_token(), getOrderModel.getOrder_sn(), time, sign);
                break;
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object response) {
        // Responses for other API methods are ignored; only a refund-apply success shows the
        // server's data text and closes the screen.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_ExitMoneyApply.getId())) {
            ExitMoneyResponse getResponse = (ExitMoneyResponse) response;
            ToastUtils.show(this, getResponse.getData());
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String error) {
        // Shows the error for any method and leaves the screen open, so the user can press the
        // button again.
        ToastUtils.show(this, error);
    }

    /**
     * Binds each OrderGoodsModel to a row showing image, name, count and price; the list is not
     * copied, so it shares the order model's list.
     */
    private class ExitMoneyAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<OrderGoodsModel> list;

        public ExitMoneyAdapter(Context context, ArrayList<OrderGoodsModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            OrderGoodsModel model = list.get(i);
            ViewHolder viewHolder;
            // A null view means no row is available for reuse: inflate one and cache its child
            // views in a ViewHolder tag; otherwise reuse the cached holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so layout parameters on the row's root element are
                // not applied.
                view = LayoutInflater.from(context).inflate(R.layout.activity_order_item_middle, null);
                viewHolder.goodsImage = (ImageView) view.findViewById(R.id.order_item_middle_Image);
                viewHolder.goodsName = (TextView) view.findViewById(R.id.order_item_middle_name);
                viewHolder.goodsCount = (TextView) view.findViewById(R.id.order_item_middle_number);
                viewHolder.goodsColor = (TextView) view.findViewById(R.id.order_item_middle_color);
                viewHolder.goodsPice = (TextView) view.findViewById(R.id.order_item_middle_price);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            BitmapUtils.getInstance().loadFilletRectangle(context, viewHolder.goodsImage, model.getImages_url(), 1);
            // Every reused row is fully rebound here, so no text from a previous item remains in
            // the count, price or name fields.
            viewHolder.goodsCount.setText(getStrng(R.string.order_item_middle_number_string) + model.getGoods_num());
            viewHolder.goodsPice.setText(getStrng(R.string.confirm_order_price_string) + model.getGoods_fee());
            viewHolder.goodsName.setText(model.getGoods_name());
            return view;
        }
    }

    private class ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsCount;
        private TextView goodsColor;
        private TextView goodsPice;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, so a late response does not show a
        // toast or call finish after destruction.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * Resolves a string resource id through context.
     */
    private String getStrng(int text) {
        return context.getResources().getString(text);
    }


}
