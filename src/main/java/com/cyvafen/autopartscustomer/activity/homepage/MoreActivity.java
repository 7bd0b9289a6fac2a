/*
 * Lists all goods categories and turns a tap on one into saved preferences that pick tabs and a
 * category for the rest of the app. initViews starts the category request, and onSuccess fills the
 * list. onItemClick writes the chosen category id and name together with two tab values, then asks
 * ActivitysManager to close activities except the root.
 */
package com.cyvafen.autopartscustomer.activity.homepage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ActivitysManager;
import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.MoreActivityListAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.GoodsCategoryResponse;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends CommonSuperActivity implements View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener {

    private ListView listView;

    private List<GoodsCategoryModel> groupList;
    private MoreActivityListAdapter moreListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, getString(R.string.title_more), this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));

        listView = (ListView) findViewById(R.id.lv_more);

        // The reply arrives asynchronously; onSuccess then uses groupList and moreListAdapter,
        // which the next lines create.
        getGoodsCategory();
        groupList = new ArrayList<>();
        moreListAdapter = new MoreActivityListAdapter(this, groupList);
        listView.setAdapter(moreListAdapter);
    }

    private void getGoodsCategory() {
        showWaittingDialog();
        BasicRequestOperaction.getInstance().moreActivityGetGoodsCategory(this, this, "1", "0");
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onServiceConnected() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result) {
        // Only the category request is sent here, so the result is cast without checking the
        // method id.
        dismissWaittingDialog();

        GoodsCategoryResponse response = (GoodsCategoryResponse) result;
        groupList.clear();
        groupList.addAll(response.getData());
        // The adapter was built on this same list instance, so a notify is enough to show the new
        // items.
        moreListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tab values and the chosen category are saved before the activities close, so the
        // screen that comes back can read them.
        PreferencesUtils.put(MoreActivity.this, "ToSwitchHomeTab", 2);
        PreferencesUtils.put(MoreActivity.this, "ToSwitchShopTab", 1);
        PreferencesUtils.put(MoreActivity.this, "parts_class_id", groupList.get(position).getParts_class_id());
        PreferencesUtils.put(MoreActivity.this, "parts_class_name", groupList.get(position).getParts_class_name());
        ActivitysManager.getInstance().closeAllExceptRoot(MoreActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 如果有异步请求，可以统一在此关闭
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

}
