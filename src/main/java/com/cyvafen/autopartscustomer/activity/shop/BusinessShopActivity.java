/*
 * Shows one seller's shop: a header with avatar, name, description and 4S badge above a two-column
 * grid of goods that loads page by page and can be filtered by a keyword. getData shows a waiting
 * dialog, records in isKeywordsTag whether a keyword is in use, and asks getBusinessShopGoods for
 * one page for the seller_id from the intent. onSuccess clears the list when page is 1, appends
 * the returned goods, clears loading, refreshes the adapter and redraws the header. The scroll
 * listener, the search icon and the text watcher drive page and loading, and onError steps page
 * back when a scroll-triggered load fails.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.RecyclerAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.BusinessShopResponse;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.BusinessShopModel;
import com.cyvafen.autopartscustomer.model.StockGoodsModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 综合专区--商家店铺
 */

public class BusinessShopActivity extends CommonSuperActivity implements View.OnClickListener,ApiRequestListener,TextWatcher{

    private RecyclerAdapter adapter;
    private EditText ed_business_search;
    private ImageView iv_ed_search; // 搜索框搜索
    private ImageView pic_business_head; //商店头像
    private TextView company_name; //公司名字
    private TextView company_profile; //公司简介
    private RecyclerView business_shop_recyclerView; //RecyclerView
    /**
     * Starts as an empty model and is replaced by each successful response, so the header and
     * avatar tap use the most recently loaded page's seller data.
     */
    private BusinessShopModel businessShopModel;
    private List<StockGoodsModel> stockGoodsList; //商品集合
    private String seller_id;

    /**
     * Blocks a second scroll-triggered request while one is pending; set after the scroll request
     * and cleared in both onSuccess and onError. Search and text-watcher requests do not set it.
     */
    private boolean loading = false;
    /**
     * Trimmed text of the search box, refreshed on each text change and null before the first one;
     * it is the keyword for every later page request.
     */
    private String editContent = null;
    private int page = 1;
    private int page_size = 10;
    /**
     * "isKeywordsTag" after a request with a keyword, "isDefault" otherwise; onTextChanged uses it
     * to reload the unfiltered list when the box is cleared.
     */
    private String isKeywordsTag;
    private GridLayoutManager gridLayoutManager; //GridLayout
    private TextView tv_four_s; //标签 是否是4S店

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_shop;
    }

    @Override
    protected void initViews() {

        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, getString(R.string.business_shop), this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));

        View headView = getLayoutInflater().inflate(R.layout.head_business_shop, null);
        ed_business_search = (EditText)headView.findViewById(R.id.ed_business_search);// 搜索框
        iv_ed_search = (ImageView)headView.findViewById(R.id.iv_ed_search); //搜索框 搜索
        //商店头像
        pic_business_head = (ImageView)headView.findViewById(R.id.pic_business_head);
        //公司名字
        company_name = (TextView)headView.findViewById(R.id.company_name);
        //公司简介
        company_profile = (TextView)headView.findViewById(R.id.company_profile);
        //是否是4S店
        tv_four_s = (TextView)headView.findViewById(R.id.tv_four_s);

        business_shop_recyclerView = (RecyclerView) findViewById(R.id.business_shop_recyclerView);

        businessShopModel = new BusinessShopModel();
        stockGoodsList = new ArrayList<>();
        gridLayoutManager = new GridLayoutManager(this, 2);
        business_shop_recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new RecyclerAdapter(this, stockGoodsList, headView);
        business_shop_recyclerView.setAdapter(adapter);

        //占position为0的item 两列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns and every other position takes one, so positions 1
                // and 2 share the first row under it.
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        business_shop_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = gridLayoutManager.getItemCount();
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                // True only when the last visible position is the final item. Example: 11 items
                // (positions 0 to 10) and lastVisibleItem 10 gives 11 < 12, so page 2 is
                // requested; at lastVisibleItem 9, 11 < 11 is false.
                if (!loading && totalItemCount < (lastVisibleItem + 2)) {
                    // Incremented before the request so onSuccess sees page above 1 and appends
                    // rather than replaces.
                    page += 1;

                    getData(page, page_size, editContent);
                    loading = true;
                }
            }
        });

        // First load: page 1 with a null keyword, so the unfiltered list.
        getData(page, page_size, editContent);
    }

    private void getData(int page, int page_size, String keywords) {
        showWaittingDialog();
        if (!StringUtils.isEmpty(keywords)) {
            isKeywordsTag = "isKeywordsTag";
        } else {
            isKeywordsTag = "isDefault";
        }
        // Re-read from the intent on every request; page and size are sent to the API as strings.
        seller_id = getIntent().getStringExtra("seller_id");
        BasicRequestOperaction.getInstance().getBusinessShopGoods(this, this,seller_id,String.valueOf(page),String.valueOf(page_size),keywords);
    }

    @Override
    protected void initEvent() {
        iv_ed_search.setOnClickListener(this);
        pic_business_head.setOnClickListener(this);

        //设置输入框监听
        ed_business_search.addTextChangedListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ed_search: { //搜索框 后面搜索
                //搜索内容为空  提醒用户输入
                if(StringUtils.isEmpty(editContent)){
                    ToastUtils.show(this,"请输入搜索内容");
                }else {
                    // Resetting to 1 makes onSuccess replace the list with the filtered results
                    // instead of appending.
                    page = 1;
                    getData(page,page_size,editContent);
                }
            }
            break;
            case R.id.pic_business_head: { //头像
                Intent intent;
                intent = new Intent(context, ImagePagerActivity.class);
                List<String> urls = new ArrayList<>();
                urls.add(businessShopModel.getSeller_head_pic());
                intent.putExtra("image_urls", (Serializable) urls);
                intent.putExtra("image_index", 0);
                context.startActivity(intent);
            }
            break;
            // leftLayout is the top bar's back area, which has this activity as its listener
            // through setTopBarToStatus. As the last case, its missing break lets nothing fall
            // through.
            case R.id.leftLayout: { //返回键
                this.finish();
            }
        }
    }

    @Override
    public void onSuccess(String method, Object object) {
        dismissWaittingDialog();
        BusinessShopResponse businessShopResponse = (BusinessShopResponse) object;
        businessShopModel = businessShopResponse.getData();
        // Page 1 means a fresh list (first load, search or cleared box); later pages add to it.
        if (page == 1) {
            stockGoodsList.clear();
        }
        // An empty page adds nothing, yet page stays advanced and loading is cleared, so the next
        // scroll to the end asks for the following page.
        stockGoodsList.addAll(businessShopModel.getGoods_list());
        loading = false;
        adapter.notifyDataSetChanged();
        setHeadView();
    }

    private void setHeadView() {
        //商店头像
        BitmapUtils.getInstance().loadCircleImage(this, pic_business_head, businessShopModel.getSeller_head_pic());
        //公司名字
        company_name.setText(businessShopModel.getSeller_name());
        //公司简介
        company_profile.setText(businessShopModel.getSeller_description());
        //是否是4S店
        if(businessShopModel.getSeller_4s().equals("1")){
            tv_four_s.setVisibility(View.VISIBLE);
        }else {
            tv_four_s.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(String method, int statusCode, String error) {
        dismissWaittingDialog();
        ToastUtils.show(this, error);
        // A failed next page is asked for again at the next scroll to the end.
        if (loading) {
            // Example: a failed page 3 request sets page back to 2, and the next scroll to the end
            // increments it to 3 again. Search and initial loads leave loading false, so their
            // page is untouched.
            page -= 1;
        }
        loading = false;
    }

    //各输入框监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read from the EditText rather than s and trimmed, so a box holding only spaces counts as
        // empty.
        editContent = ed_business_search.getText().toString().trim();
        // Typing a keyword sends no request; only clearing the box after a keyword search reloads
        // page 1 unfiltered. That getData call sets isKeywordsTag to "isDefault", so further edits
        // while the box stays empty do not reload again.
        if (StringUtils.isEmpty(editContent) && isKeywordsTag != null && isKeywordsTag.equals("isKeywordsTag")) {
            page = 1;
            getData(page, page_size, editContent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
