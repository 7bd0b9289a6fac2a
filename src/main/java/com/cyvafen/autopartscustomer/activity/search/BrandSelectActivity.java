/*
 * Shows a paged grid of car brands and lets the user filter it by name, loading more pages when
 * the user pulls up. Requests go through BasicRequestOperaction with this activity as the
 * listener. onSuccess or onError then folds each reply into list, which the adapter displays. page
 * and brand_name are the state shared by the search button, the text watcher and the pull-up
 * handler. Tapping a brand opens CarModelsActivity for it. The first grid position instead leaves
 * a preference marker and closes the screen.
 */
package com.cyvafen.autopartscustomer.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.common.ui.CommonSuperActivity;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.BrandGridAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.BrandSecletResponse;
import com.cyvafen.autopartscustomer.model.BrandSecletModel;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandSelectActivity extends CommonSuperActivity implements View.OnClickListener ,
        AdapterView.OnItemClickListener, ApiRequestListener,TextWatcher,
        PullToRefreshBase.OnRefreshListener2{

    private EditText ed_search_brand;
    private ImageView iv_btn_search_brand;
    private PullToRefreshGridView gridView;

    private List<BrandSecletModel> list;
    private BrandGridAdapter brandGridAdapter;
    private String brand_name;
    /**
     * One-based number of the page last requested; onSuccess uses it to decide whether to replace
     * the grid or append to it.
     */
    private int page = 1;
    private String brand_name_change;
    /**
     * Value of the ComeFrom extra; onItemClick uses it to choose which marker to store, and it is
     * null when the starter sets no extra.
     */
    private String flag;


    @Override
    protected int getLayoutId(){ return R.layout.activity_brand_select;}

    @Override
    protected void initViews() {
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back,-1, "返回",null, getString(R.string.title_search_parts),this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this,R.color.white));
        flag = getIntent().getStringExtra("ComeFrom");

        ed_search_brand = (EditText) findViewById(R.id.ed_search_brand);
        iv_btn_search_brand = (ImageView) findViewById(R.id.iv_btn_search_brand);
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);

        // Only the pull-up gesture is enabled, and it loads the following page.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        getData( null, String.valueOf(page));

        list = new ArrayList<>();
        brandGridAdapter = new BrandGridAdapter(this,list);
        gridView.setAdapter(brandGridAdapter);
    }

    /**
     * Shows the waiting dialog, which onSuccess and onError dismiss, and sends the brand request;
     * a null title is what the unfiltered loads pass.
     */
    private void getData(String title, String page) {
        showWaittingDialog();
        BasicRequestOperaction.getInstance().brandSeclet(this,this,title,page);
    }

    @Override
    protected void initEvent() {
        iv_btn_search_brand.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        ed_search_brand.addTextChangedListener(this);
        gridView.setOnRefreshListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }


    public void onClick(View v){
        switch (v.getId()){
            case R.id.leftLayout:
                this.finish();
                break;
            case R.id.iv_btn_search_brand:

                // A new search restarts at page 1 so that onSuccess replaces the grid instead of
                // appending to it.
                page = 1;
                getData(brand_name, String.valueOf(page));
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 never opens a model list; it stores a marker in preferences and closes. The
        // marker key depends on who started this screen: FragmentSearchParts reads and removes
        // ReturnNoBrand in its lazyLoad to drop the chosen brand.
        if (position==0){
            if (StringUtils.isEquals(flag,"FragmentSearchParts")) {
                PreferencesUtils.put(BrandSelectActivity.this, "ReturnNoBrand", "ReturnNoBrand");
                finish();
            }else{
                PreferencesUtils.put(BrandSelectActivity.this, "ReturnBrandSelectActivity", "ReturnBrandSelectActivity");
                finish();
            }
        }else{
            // Any other position opens the car models for that brand; positions index list
            // directly, with no header offset.
            Intent intent = new Intent(BrandSelectActivity.this,CarModelsActivity.class);
            intent.putExtra("brand_id",list.get(position).getBrand_id());
            intent.putExtra("brand_imgurl",list.get(position).getBrand_imgurl());
            intent.putExtra(CarModelsActivity.PUT_FROM_FLAG,CarModelsActivity.FROM_BRAND);
            startActivity(intent);
        }


    }

    @Override
    public void onSuccess(String reqCode, Object object) {
        dismissWaittingDialog();
        BrandSecletResponse response = (BrandSecletResponse)object;
        // Example: a search or a cleared box sets page to 1, so the reply replaces the grid; a
        // pull-up to page 2 appends its brands after those already shown.
        if(page==1){
            list.clear();
        }
        list.addAll(response.getData());
        brandGridAdapter.notifyDataSetChanged();
        // Ends the pull-up animation whether or not this reply came from a pull-up.
        gridView.onRefreshComplete();
    }

    @Override
    public void onError(String reqCode,int errorCode, String message) {
        dismissWaittingDialog();
        gridView.onRefreshComplete();
        // The grid is cleared only when a search for a term finds nothing. A failed later page
        // leaves the current items in place.
        if (!StringUtils.isEmpty(brand_name) && page == 1){
            ToastUtils.show(BrandSelectActivity.this, "暂无该品牌");
            list.clear();
            brandGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box, or leaving only spaces, resets paging and reloads the unfiltered grid;
        // typing text only records it and waits for the search button.
        brand_name_change = ed_search_brand.getText().toString().trim();
        if(brand_name_change.equals("")){
            page = 1;
            getData( null, String.valueOf(page));}
    }

    @Override
    public void afterTextChanged(Editable s) {
        // brand_name holds the trimmed text after every edit and is what the search button and
        // pull-up send.
        brand_name = ed_search_brand.getText().toString().trim();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up requests the next page of the same search, or of all brands when the box is
        // empty.
        page++;
        getData(brand_name,String.valueOf(page));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiAsyncTask to cancel requests issued for this activity once it is destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(BrandSelectActivity.this);
    }
}
