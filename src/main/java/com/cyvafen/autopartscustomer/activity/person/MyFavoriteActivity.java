/*
 * Shows the signed-in user's favorite goods in a list, with keyword search, removal of a favorite,
 * add-to-cart, and a tap-through to the goods detail screen. initViews reads the user and starts
 * the first fetch. Every request, including those fired from rows, reports back to onSuccess or
 * onError, which branch on the API method id. A successful removal triggers a refetch, and the
 * isDelete and isSearch flags tell onError whether a failed fetch came from a removal or a search.
 * The inner adapter holds the same list instance the activity refills, so notifyDataSetChanged
 * redraws the rows.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.AddShopCarResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.FavoriteResponse;
import com.cyvafen.autopartscustomer.model.FavoriteModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Signed-in user taken from ConfigUtil; when it is null, getData and the remove click send
     * nothing.
     */
    private UserModel userModel;
    private ListView activity_my_favorite_listview;
    /**
     * Shared by reference with the adapter, so it must be changed in place (clear/addAll) and
     * never reassigned.
     */
    private ArrayList<FavoriteModel> list;
    private FavoriteAdpter adpter;
    /**
     * Written by getView for the row being bound; the row click handlers read list.get(position)
     * instead.
     */
    private FavoriteModel model;
    private LinearLayout ll_remind;
    private Button btn_close;
    /**
     * Quantity sent with add-to-cart; nothing here changes it, so every add sends "1".
     */
    private int buyAmount = 1;
    private EditText inputKeyWord;
    /**
     * Set when a row's favorite button is tapped and cleared by the next successful fetch; onError
     * reads it to decide whether to empty the list.
     */
    private boolean isDelete;
    /**
     * Trimmed search-box text sent as the fetch filter; still null for the first fetch started
     * from initViews.
     */
    private String keywords;
    /**
     * Set by the search icon and cleared by a successful fetch, so a failed search fetch can show
     * the ll_remind panel.
     */
    private boolean isSearch;
    private ImageView iv_search_favorite;
    private int clickPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null,
                "我的收藏", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(context, R.color.white));
        activity_my_favorite_listview = (ListView) findViewById(R.id.activity_my_favorite_listview);
        ll_remind = (LinearLayout) findViewById(R.id.ll_remind);
        btn_close = (Button) findViewById(R.id.btn_close);
        inputKeyWord = (EditText) findViewById(R.id.my_favorite_input);
        iv_search_favorite = (ImageView) findViewById(R.id.iv_search_favorite);
        // Created before getData and the adapter so both the response handler and the adapter work
        // on this one instance.
        list = new ArrayList<>();
        userModel = ConfigUtil.getInstate().getUserModel();
        if (userModel != null) {
            getData();
        }
        adpter = new FavoriteAdpter(context, list,this);
        activity_my_favorite_listview.setAdapter(adpter);
    }

    /**
     * Opens a waiting dialog that onSuccess or onError closes, then fetches favorites filtered by
     * the current keywords.
     */
    private void getData() {
        if (userModel == null) {
            return;
        }
        showWaittingDialog();
        BasicRequestOperaction.getInstance().myFavorite(this, this, userModel.getUser_id(), keywords);
    }

    @Override
    protected void initEvent() {
        activity_my_favorite_listview.setOnItemClickListener(this);
        inputKeyWord.addTextChangedListener(this);
        iv_search_favorite.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_favorite:
                // Searches with whatever keywords onTextChanged last stored; the box itself is not
                // read here.
                isSearch = true;
                getData();
                break;
            case R.id.btn_close:
                ll_remind.setVisibility(View.GONE);
                break;
            // The top bar's left area acts as back, since initViews passes this activity as the
            // top bar's click listener.
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    public void searchMyFavorite(View view){
        inputKeyWord.getText().toString();
    }

    /**
     * The three checks are independent ifs; each response matches at most one method id.
     */
    @Override
    public void onSuccess(String method, Object result) {
        dismissWaittingDialog();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetFavorite.getId())) {
            isDelete = isSearch = false;
            FavoriteResponse response = (FavoriteResponse) result;
            // Refilled in place so the adapter's reference stays valid; with 5 rows shown and 3
            // returned, the list ends with exactly those 3.
            if (list.size() > 0) {
                list.clear();
            }
            list.addAll(response.getData());
            adpter.notifyDataSetChanged();
            ll_remind.setVisibility(View.GONE);
        }

        // After a favorite is removed, the list is fetched again with the current keywords rather
        // than edited locally.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            getData();
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddShopCarRequest.getId())) {
            AddShopCarResponse response = (AddShopCarResponse) result;
            // The add-to-cart response's data string is shown as the toast text.
            ToastUtils.show(this, response.getData());
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetFavorite.getId())) {
            // If the fetch after a removal fails while exactly one row is shown, that row is
            // cleared locally; with two or more rows the list is left as it was.
            if(isDelete&&list.size()==1){
                list.clear();
                adpter.notifyDataSetChanged();
            }
            // isSearch is not reset here, so it stays true until a later fetch succeeds.
            if(isSearch){
                ll_remind.setVisibility(View.VISIBLE);
            }
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddShopCarRequest.getId())) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests queued for this activity so their callbacks do not reach a
        // destroyed screen.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailActivity.class);
        Bundle bundle = new Bundle();
        // Only goods_id is passed to the detail screen, under the "goods_id" key, taken from the
        // row at the tapped position.
        bundle.putString("goods_id", list.get(position).getGoods_id());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke but refetches only when the trimmed text is empty, so clearing
        // the box restores the unfiltered list. Non-empty text waits for the search icon.
        keywords = inputKeyWord.getText().toString().trim();
        if(keywords.isEmpty()){
            getData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Given the activity as its request listener, so row actions report back to the activity's
     * onSuccess and onError.
     */
    private class FavoriteAdpter extends BaseAdapter {

        private Context context;
        private List<FavoriteModel> lists;
        private ApiRequestListener apiRequestListener;

        public FavoriteAdpter(Context context, List<FavoriteModel> lists, ApiRequestListener apiRequestListener) {
            this.context = context;
            this.lists = lists;
            this.apiRequestListener = apiRequestListener;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and its holder only when no recycled view is offered; otherwise it reuses
         * the holder stored in the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            model = lists.get(position);
            FavoriteViewHolder vh = null;
            if (convertView == null) {
                vh = new FavoriteViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_my_favorite_item, null);
                vh.my_favorite_item_image = (ImageView) convertView.findViewById(R.id.my_favorite_item_image);
                vh.my_favorite_item_title = (TextView) convertView.findViewById(R.id.my_favorite_item_title);
                vh.my_favorite_item_is_repair = (TextView) convertView.findViewById(R.id.my_favorite_item_is_repair);
                vh.my_favorite_item_car_type = (TextView) convertView.findViewById(R.id.my_favorite_item_car_type);
                vh.my_favorite_item_accessories_number = (TextView) convertView.findViewById(R.id.my_favorite_item_accessories_number);
                vh.my_favorite_item_company = (TextView) convertView.findViewById(R.id.my_favorite_item_company);
                vh.my_favorite_item_price = (TextView) convertView.findViewById(R.id.my_favorite_item_price);
                vh.my_favorite_item_pay_people = (TextView) convertView.findViewById(R.id.my_favorite_item_pay_people);
                vh.my_favorite_item_address = (TextView) convertView.findViewById(R.id.my_favorite_item_address);
                vh.my_favorite_item_collection = (RelativeLayout) convertView.findViewById(R.id.my_favorite_item_collection);
                vh.my_favorite_item_shop_car= (RelativeLayout) convertView.findViewById(R.id.my_favorite_item_shop_car);
                convertView.setTag(vh);
            } else {
                vh = (FavoriteViewHolder) convertView.getTag();
            }
            vh.my_favorite_item_title.setText(model.getGoods_name());
            // Shows the guaranteed label only for the value "1". equals is called on the model's
            // value, so it is expected to be non-null.
            if (model.getIs_guaranteed().equals("1")) {
                vh.my_favorite_item_is_repair.setVisibility(View.VISIBLE);
            } else {
                vh.my_favorite_item_is_repair.setVisibility(View.GONE);
            }
            BitmapUtils.getInstance().loadImage(MyFavoriteActivity.this, vh.my_favorite_item_image, model.getGoods_img_url());
            vh.my_favorite_item_car_type.setText("适配车型:" + model.getGoods_suit_vehicleclass_list());
            vh.my_favorite_item_accessories_number.setText("配件编码:" + model.getGoods_OEM_code());
            vh.my_favorite_item_company.setText(model.getSeller_name());
            vh.my_favorite_item_price.setText("¥" + model.getGoods_shop_price());
            vh.my_favorite_item_pay_people.setText(model.getGoods_sales_sum() + "人付款");
            vh.my_favorite_item_address.setText(model.getSeller_area2());
            // Listeners are set again on every bind, so a recycled row acts on the current
            // position, not the one it was first built for.
            vh.my_favorite_item_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the null check, so it is true even when no request is
                    // sent.
                    isDelete = true;
                    if (userModel != null)
                        BasicRequestOperaction.getInstance().addCollection(MyFavoriteActivity.this, apiRequestListener, userModel.getUser_id(), userModel.getUser_token(), list.get(position).getGoods_id(), "1");
                }
            });
            vh.my_favorite_item_shop_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same four values sent to addShopCarMethod are signed together with the
                    // timestamp, so both must stay in step if either one changes.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("user_id", userModel.getUser_id());
                    params.put("user_token", userModel.getUser_token());
                    params.put("goods_id", list.get(position).getGoods_id());
                    params.put("goods_num", String.valueOf(buyAmount));
                    // Timestamp is in whole seconds; 12345678 ms becomes "12345".
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    // The signature is computed from the params map, the timestamp and a fixed
                    // string, and is sent with the request.
                    String sign = AppSignUtil.getInstate().getAppSign(params, timestamp, "autoParts");
                    BasicRequestOperaction.getInstance().addShopCarMethod(MyFavoriteActivity.this, apiRequestListener, userModel.getUser_id(), userModel.getUser_token(), list.get(position).getGoods_id(), String.valueOf(buyAmount), timestamp, sign);
                }
            });
            return convertView;

        }

    }


    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class FavoriteViewHolder {
        private ImageView my_favorite_item_image;
        private TextView my_favorite_item_title;
        private TextView my_favorite_item_is_repair;
        private TextView my_favorite_item_car_type;
        private TextView my_favorite_item_accessories_number;
        private TextView my_favorite_item_company;
        private TextView my_favorite_item_price;
        private TextView my_favorite_item_pay_people;
        private TextView my_favorite_item_address;
        private RelativeLayout my_favorite_item_collection;
        private RelativeLayout my_favorite_item_shop_car;
    }

}
