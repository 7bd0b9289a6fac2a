/*
 * Shows a paged list of shop goods that can be filtered by parts class, goods type, delivery city,
 * brand, car line, keyword and price or sales order. The entry methods keyWordSearch,
 * homePageClassId and searchSecondParts only store a tag and a filter; lazyLoad later combines
 * that tag with values saved in preferences, clears the filters that do not apply and starts page
 * 1. Every request goes through BasicRequestOperaction with this fragment as listener: onSuccess
 * appends rows to the list shared with the adapter, and onError on a goods query falls back to
 * recommended goods. loadTag is the shared state that ties these steps together, because pull-up
 * paging reads it to repeat the last query with the next page. Adapter button callbacks open a
 * seller chat or add an item to the cart.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperFragment;
import com.common.util.LogUtils;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.exceptions.HyphenateException;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.ShopCarActivity2;
import com.cyvafen.autopartscustomer.activity.search.BrandSelectActivity;
import com.cyvafen.autopartscustomer.adapter.ShopDetailAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.AddShopCarResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ShopDetailResponse;
import com.cyvafen.autopartscustomer.model.CityModel;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.InitializeClassify;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.model.ProvinceModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.widght.CustomShopConditionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精彩商城
 */
public class FragmentShop extends CommonSuperFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        CustomShopConditionView.OnShowMaskListener, ApiRequestListener, CustomShopConditionView.OnClickCallBackListener,
        TextWatcher, CustomShopConditionView.OnItemClickCallBackListener, PullToRefreshBase.OnRefreshListener2, ShopDetailAdapter.OnClickShopListener {

    private TextView base_btn_middle;//标题
    private ImageView base_btn_right;//顶部右侧
    private TextView base_text_right;//品牌切换
    private ImageButton iv_ed_search;//搜索按钮
    private EditText ed_title_search;//搜索输入框
    private PullToRefreshListView detailListView;

    private RelativeLayout rl_second_hand;//二手件
    private Button btn_second_hand;//二手件立即下载

    private ShopDetailAdapter shopDetailAdapter;
    private List<ShopDetail> shopDetailList;

    private TextView tv_send_city;//送至城市
    TextView tv_parts_classify, tv_parts_select;//配件分类
    private TextView tv_recommend;//推荐商品
    /**
     * One translucent black drawable serves as background for both the download banner and the
     * condition mask.
     */
    private ColorDrawable dw;
    private ImageView maskView;//查询条件-弹窗蒙版
    private CustomShopConditionView layout_condition;//查询条件view
    private LinearLayout ll_switch_brand;//品牌切换view
    private RelativeLayout nothing_search;//搜索不到商品蒙版
    private RelativeLayout rl_lv_shop;

    private LinearLayout rl_search_remin;//添加车型提醒

    private UserModel userModel;
    private InitializeUserModel initializeUserModel;
    private List<InitializeClassify> classifyList;
    private InitAreasTreeModel initAreasTreeModel;
    private List<ProvinceModel> provinceList;
    private List<CityModel> cityList;

    /**
     * Holds either the entry path set before lazyLoad ("keyWordSearch", "homePageClassId",
     * "searchSecondParts", "MoreActivity") or the query last sent ("getGoodsList",
     * "getGoodsListAnyBrand", "recommendGoods"). onPullUpToRefresh and onError branch on it.
     */
    private String loadTag = "";
    /**
     * These filters go into every getGoodsList call as they stand, nulls included. priceorder and
     * salesorder hold "0" or "1" and are set only by the sort buttons, so a chosen order stays in
     * effect across later reloads.
     */
    private String parts_class_id, goods_classify, keywords, priceorder = null, salesorder = null, parts_class_name;
    private String city_id, user_id, seller_id;
    private String brand_id, brand_imgurl, car_line_id, class_id;


    /**
     * Scroll tracking state: the index of the first visible row and its top offset at the last
     * check. touchSlop is the smallest change in that offset, in pixels, that counts as movement.
     */
    private int mLastFirstPostion;
    private int mLastFirstTop;
    private int touchSlop;

    /**
     * page is 1-based and is reset to 1 before each fresh query. lastPageSize is compared with the
     * literal 10 in onPullUpToRefresh, so changing page_size means changing that check too.
     */
    private int page = 1;
    private int page_size = 10;
    private int lastPageSize;

    private String hx_user_name;

    /**
     * Set only by the search button. onTextChanged uses it to reload without a keyword once, after
     * the field has been emptied.
     */
    private boolean isSearchClick;
    private boolean isOnCreate;
    private String latitude, longitude;//纬度、经度

    /**
     * Quantity sent with every add-to-cart request; nothing in this class changes it.
     */
    private int buyAmount = 1;
    private boolean isBackFromDetail;//是否因从详情页返回,true-是
    /**
     * Entries are added the first time a seller's cart button is tapped and are never removed
     * while this fragment instance lives.
     */
    private ArrayList<String> hxList = new ArrayList<>();//用于判断当前聊天人（商家）还是否在聊天list

    @Override
    public int getLayoutContId() {
        return R.layout.fragment_shop;
    }

    /**
     * The list view and the adapter share shopDetailList by reference. Later code adds rows to or
     * clears that same list and then calls notifyDataSetChanged, and never replaces it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        isOnCreate = true;

        userModel = ConfigUtil.getInstate().getUserModel();
        initializeUserModel = ConfigUtil.getInstate().getInitializeUserModel();
        // initializeUserModel is dereferenced here, so ConfigUtil must already hold it.
        // OnClickButton later reads goods types at indexes 0 to 3 of this list.
        classifyList = initializeUserModel.getGoods_type();
        // Without a location, latitude and longitude stay null and go to the goods queries as
        // null.
        if(ConfigUtil.getLocationModel()!=null) {
            latitude = String.valueOf(ConfigUtil.getLocationModel().getLatitude());//获取纬度
            longitude = String.valueOf(ConfigUtil.getLocationModel().getLongitude());//获取经度
        }
        base_btn_middle = (TextView) view.findViewById(R.id.base_btn_middle);
        base_btn_right = (ImageView) view.findViewById(R.id.base_btn_right);
        base_text_right = (TextView) view.findViewById(R.id.base_text_right);
        ll_switch_brand = (LinearLayout) view.findViewById(R.id.base_top_right);
        ed_title_search = (EditText) view.findViewById(R.id.ed_title_search);
        iv_ed_search = (ImageButton) view.findViewById(R.id.iv_ed_search_shop);
        rl_search_remin = (LinearLayout) view.findViewById(R.id.rl_search_remin_user);
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        layout_condition = (CustomShopConditionView) view.findViewById(R.id.layout_condition);
        layout_condition.setActivity(getActivity());

        tv_parts_select = (TextView) view.findViewById(R.id.tv_parts_select);
        tv_parts_classify = (TextView) view.findViewById(R.id.tv_parts_classify);
        tv_send_city = (TextView) view.findViewById(R.id.tv_send_city);

        nothing_search = (RelativeLayout) view.findViewById(R.id.nothing_search);

        rl_lv_shop = (RelativeLayout) view.findViewById(R.id.rl_lv_shop);
        detailListView = (PullToRefreshListView) view.findViewById(R.id.lv_shop_detail);
        // Only pulling from the end is enabled, so onPullUpToRefresh drives paging and
        // onPullDownToRefresh only closes the indicator.
        detailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//列表上拉加载
        shopDetailList = new ArrayList<ShopDetail>();
        shopDetailAdapter = new ShopDetailAdapter(getActivity(), shopDetailList);
        detailListView.setAdapter(shopDetailAdapter);

        rl_second_hand = (RelativeLayout) view.findViewById(R.id.rl_second_hand);
        btn_second_hand = (Button) view.findViewById(R.id.btn_second_hand);

        //弹窗阴影
        dw = new ColorDrawable(0xb0000000);
        rl_second_hand.setBackgroundDrawable(dw);
        maskView = (ImageView) view.findViewById(R.id.maskView);
        maskView.setBackgroundDrawable(dw);
        // The mask stays hidden until the condition view asks for it through showMaskListener.
        maskView.setVisibility(View.GONE);

        //顶部控件初始化
        base_btn_middle.setText(getString(R.string.shop));
        base_text_right.setText(getString(R.string.switch_brands_title));
    }

    @Override
    protected void initEvent() {
        // This fragment is the single callback for the adapter buttons, the condition view, the
        // search field, the refresh gestures and row clicks.
        shopDetailAdapter.setCallBackListener(this);
        layout_condition.setShowMaskListener(this);//查询条件 显示阴影监听器
        ll_switch_brand.setOnClickListener(this);//头部切换品牌响应事件
        iv_ed_search.setOnClickListener(this);//查询事件
        btn_second_hand.setOnClickListener(this);//二手件app下载
        layout_condition.setCallBackListener(this);//条件选择按钮响应事件
        layout_condition.setItemCallBackListener(this);//查询条件之 配件分类、送至城市
        detailListView.setOnItemClickListener(this);//配件详情响应事件
        ed_title_search.addTextChangedListener(this);
        detailListView.setOnRefreshListener(this);//下拉刷新、上拉加载
        detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {//二手下载显示、隐藏监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Decides scroll direction from the first child. Example: the same first row moves
                // its top from -40 to -10, so the content moved down and the banner shows; from
                // -10 to -60 it hides. mLastFirstTop is updated only when the change is larger
                // than touchSlop, so small steps add up until they cross it.
                View v = view.getChildAt(0);
                if (v != null) {
                    int top = v.getTop();
                    if (firstVisibleItem == mLastFirstPostion) {
                        if (Math.abs(top - mLastFirstTop) > touchSlop) {
                            if (top > mLastFirstTop) {
                                rl_second_hand.setVisibility(View.VISIBLE);
                            } else if (top < mLastFirstTop) {
                                rl_second_hand.setVisibility(View.GONE);
                            }
                            mLastFirstTop = top;
                        }
                    } else {
                        // Moving to a later first row counts as scrolling down: both the banner
                        // and the add-model reminder hide. Moving to an earlier row shows only the
                        // banner.
                        if (firstVisibleItem > mLastFirstPostion) {
                            rl_second_hand.setVisibility(View.GONE);
                            rl_search_remin.setVisibility(View.GONE);
                        } else {
                            rl_second_hand.setVisibility(View.VISIBLE);
                        }
                        mLastFirstTop = top;
                    }
                    mLastFirstPostion = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Rebuilds the whole filter state and loads page 1 afresh, unless the call follows a return
     * from the detail page.
     */
    @Override
    protected void lazyLoad() {
        // onItemClick sets this flag, so the first lazyLoad after the detail page keeps the
        // current rows. Clearing the flag here means the next call reloads normally.
        if (isBackFromDetail) {
            isBackFromDetail = false;
            return;
        }
        isSearchClick = false;
        showWaittingDialog();
        // onSuccess appends rows, so the old rows must go before page 1 is requested.
        shopDetailList.clear();

        page = 1;
        page_size = 10;
        tv_parts_classify.setText(getResources().getString(R.string.parts_type));
        tv_parts_select.setText(getResources().getString(R.string.select_component));

        // The defaults "-1" and "0" mean that nothing was saved under that key, and the checks
        // below compare against these exact strings.
        String saved_parts_class_id = (String) PreferencesUtils.get(getActivity(), "parts_class_id", "-1");
        String saved_parts_class_name = (String) PreferencesUtils.get(getActivity(), "parts_class_name", "-1");
        String saved_brand_imgurl = (String) PreferencesUtils.get(getActivity(), "brand_imgurl", "0");
        String saved_brand_id = (String) PreferencesUtils.get(getActivity(), "brand_id", "0");
        String saved_class_id = (String) PreferencesUtils.get(getActivity(), "class_id", "0");
        String saved_car_line_id = (String) PreferencesUtils.get(getActivity(), "car_line_id", "0");
        // If no brand was ever saved, the brand from the initialize model is used.
        if (saved_brand_id.equals("0")) {//表示从未选择过品牌
            brand_id = ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_id();
            brand_imgurl = ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_imgurl();
        } else {//表示之前选择过品牌，此时查询最新数据
            brand_id = saved_brand_id;
            brand_imgurl = saved_brand_imgurl;
        }

        if (!StringUtils.isEquals(saved_class_id, "0")) {
            class_id = saved_class_id;
        }

        // A saved car line wins. Otherwise the line is cleared when a class was saved or no brand
        // was saved, and in any other case it keeps its earlier value. Example: brand "12", class
        // "0", line "0" leaves car_line_id unchanged.
        if (!StringUtils.isEquals(saved_car_line_id, "0")) {
            car_line_id = saved_car_line_id;
        } else if (!StringUtils.isEquals(saved_class_id, "0") || saved_brand_id.equals("0")) {
            car_line_id = null;
        }

        //判断是否需要清空品牌信息
        String returnBrandSelectActivity = (String) PreferencesUtils.get(getActivity(), "ReturnBrandSelectActivity", "0");

        // For this tag the filters are reset and the tag cleared, but no request is sent and the
        // saved preference keys stay in place.
        if (StringUtils.isEquals(loadTag, "MoreActivity")) {
            city_id = null;
            keywords = null;
            class_id = null;
            goods_classify = null;
            loadTag = "";
            tv_parts_select.setText(parts_class_name);
        } else {
            if (StringUtils.isEquals(loadTag, "searchSecondParts")) {//查询二手
                // goods_classify is read here and must already hold the value passed to
                // searchSecondParts.
                if (goods_classify.equals("7")) {//表示4s件查询
                    tv_parts_classify.setText(getResources().getString(R.string.four_s_part));
                } else {//二手市场查询
                    tv_parts_classify.setText(getResources().getString(R.string.second_hand));
                }
                city_id = null;
                keywords = null;
                parts_class_id = null;
                class_id = null;
            } else {
                // Any other tag drops the goods type filter.
                goods_classify = null;
            }
            // A keyword search drops every other filter, brand included, and removes the saved
            // brand keys so that later loads do not bring the brand back.
            if (StringUtils.isEquals(loadTag, "keyWordSearch")) {//关键字查询
                city_id = null;
                parts_class_id = null;
                class_id = null;
                goods_classify = null;
                brand_id = null;
                brand_imgurl = null;
                car_line_id = null;
                ed_title_search.setText(keywords);
                PreferencesUtils.remove(getActivity(), "brand_id");
                PreferencesUtils.remove(getActivity(), "brand_imgurl");
                base_btn_right.setImageResource(R.mipmap.current_select_car2);
            } else {
                keywords = null;
                ed_title_search.setText("");
            }
            // A class search from the home page keeps only the parts class. Any other tag clears
            // parts_class_id.
            if (StringUtils.isEquals(loadTag, "homePageClassId")) {//按配件分类查询
                tv_parts_select.setText(parts_class_name);
                city_id = null;
                keywords = null;
                class_id = null;
                brand_id = null;
                car_line_id = null;
                goods_classify = null;
            } else {
                parts_class_id = null;
            }
            // Tags left over from a previous query, or an empty tag, land here: every filter
            // except brand and car line is cleared.
            if (!(StringUtils.isEquals(loadTag, "keyWordSearch"))
                    && !(StringUtils.isEquals(loadTag, "homePageClassId"))
                    && !(StringUtils.isEquals(loadTag, "searchSecondParts"))
                    && !(StringUtils.isEquals(loadTag, "MoreActivity"))) {
                city_id = null;
                keywords = null;
                class_id = null;
                goods_classify = null;
                parts_class_id = null;
            }
            // A saved model class overrides the tag-based choices above: only the class and the
            // brand filters remain.
            if (!StringUtils.isEquals(saved_class_id, "0")) {
                class_id = saved_class_id;
                goods_classify = null;
                keywords = null;
                parts_class_id = null;
                city_id = null;
            }
            // After a return from brand selection, every filter and the saved brand are cleared.
            // Removing the flag key makes this happen only once.
            if (StringUtils.isEquals(returnBrandSelectActivity, "ReturnBrandSelectActivity")) {//切换品牌
                city_id = null;
                keywords = null;
                class_id = null;
                goods_classify = null;
                parts_class_id = null;
                brand_id = null;
                car_line_id = null;
                brand_imgurl = null;
                PreferencesUtils.remove(getActivity(), "brand_id");
                PreferencesUtils.remove(getActivity(), "brand_imgurl");
                PreferencesUtils.remove(getActivity(), "ReturnBrandSelectActivity");
                base_btn_right.setImageResource(R.mipmap.current_select_car2);
            }
            // A saved parts class is applied whatever the tag. Its tag "MoreActivity" only matters
            // for the routing check below, where it counts as neither a keyword nor a class
            // search, and the query method that runs then overwrites it.
            if (!StringUtils.isEquals(saved_parts_class_id, "-1")) {//已保存配件分类，只查询商品配件类型
                loadTag = "MoreActivity";
                parts_class_id = saved_parts_class_id;
                parts_class_name = saved_parts_class_name;
                tv_parts_select.setText(parts_class_name);
            }
            // Goods type "3" is labelled from the third classify entry, with a fixed label when
            // the list is empty.
            if (StringUtils.isEquals(goods_classify, "3")) {//查询二手
                if (classifyList.size() > 0)
                    tv_parts_classify.setText(classifyList.get(2).getGoods_type_name());
                else
                    tv_parts_classify.setText("二手件");
            }
            if (brand_imgurl != null && !StringUtils.isEquals(returnBrandSelectActivity, "ReturnBrandSelectActivity")) {
                BitmapUtils.getInstance().loadImage(getActivity(), base_btn_right, brand_imgurl);
            }
            // These cases run without brand, series and model, which is what getGoodsListAnyBrand sends.
            // Everything else runs the full filtered query.
            if (StringUtils.isEquals(loadTag, "keyWordSearch")
                    || StringUtils.isEquals(loadTag, "homePageClassId")
                    || StringUtils.isEquals(returnBrandSelectActivity, "ReturnBrandSelectActivity")
                    || StringUtils.isEmpty(brand_id)) {
                // Sets loadTag to "getGoodsListAnyBrand", so later pages also go without brand
                // filters.
                getGoodsListAnyBrand(getActivity());
                base_btn_right.setImageResource(R.mipmap.current_select_car2);
            } else {
                getGoodsList(getActivity());
            }

            // These keys apply to one load only and are removed after the request is sent. The
            // saved brand keys are kept for later loads.
            PreferencesUtils.remove(getActivity(), "parts_class_id");
            PreferencesUtils.remove(getActivity(), "parts_class_name");
            PreferencesUtils.remove(getActivity(), "class_id");
            PreferencesUtils.remove(getActivity(), "car_line_id");
        }
    }

    @Override
    public void onClick(View v) {
        // page goes back to 1 for every click, including the ones that send no query.
        page = 1;
        switch (v.getId()) {
            case R.id.btn_second_hand:
                Intent intent = new Intent(getActivity(), GuideDownLoadActivity.class);
                startActivity(intent);
                break;
            // Unlike keyWordSearch, this search keeps the brand, car line and class filters,
            // because it calls getGoodsList.
            case R.id.iv_ed_search_shop:
                isSearchClick = true;
                keywords = ed_title_search.getText().toString().trim();
                // trim() never returns null, so the empty-string test alone decides whether a
                // query is sent.
                if (keywords != null && !keywords.equals("")) {
                    if (shopDetailList.size() > 0) {
                        shopDetailList.clear();
                    }
                    showWaittingDialog();
                    getGoodsList(getActivity());
                } else {
                    ToastUtils.show(getActivity(), "请输入配件编码");
                }
                break;
            // Only clears filters and opens brand selection; the new query runs in lazyLoad once
            // the fragment shows again.
            case R.id.base_top_right:
                goods_classify = null;
                parts_class_id = null;
                tv_parts_classify.setText(getResources().getString(R.string.parts_type));
                tv_parts_select.setText(getResources().getString(R.string.select_component));
                Intent brandIntent = new Intent(getActivity(), BrandSelectActivity.class);
                brandIntent.putExtra("ComeFrom", "FragmentShop");
                startActivity(brandIntent);
                break;
        }
    }

    /**
     * The refresh list view puts a header row at position 0, so position 1 maps to shopDetailList
     * index 0. Setting isBackFromDetail keeps the list when the user returns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isBackFromDetail = true;
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("goods_id", shopDetailList.get(position - 1).getGoods_id());
        if (shopDetailList.get(position - 1).getHx_user_name() != null)
            intent.putExtra("hx_user_name", shopDetailList.get(position - 1).getHx_user_name());
        if (shopDetailList.get(position - 1).getHx_nick_name() != null)
            intent.putExtra("hx_nick_name", shopDetailList.get(position - 1).getHx_nick_name());
        startActivity(intent);
    }

    @Override
    public void showMaskListener(boolean show) {
        if (show)
            maskView.setVisibility(View.VISIBLE);//显示阴影
        else
            maskView.setVisibility(View.GONE);

    }

    /**
     * Sends every current filter and the page as strings. The tag lets onPullUpToRefresh repeat
     * this same query for the next page.
     */
    public void getGoodsList(Context context) {//查询具体配件
        loadTag = "getGoodsList";
        tv_recommend.setVisibility(View.GONE);
        rl_search_remin.setVisibility(View.GONE);
        BasicRequestOperaction.getInstance().getGoodsList(context, this, parts_class_id, goods_classify, keywords,
                priceorder, salesorder, city_id, String.valueOf(page), String.valueOf(page_size), brand_id, car_line_id,
                class_id, seller_id, user_id, longitude, latitude);
    }

    /**
     * Same request, but brand, car line and class are sent as null whatever the fields hold.
     */
    public void getGoodsListAnyBrand(Context context) {//不限品牌、车系、车型的查询
        loadTag = "getGoodsListAnyBrand";
        tv_recommend.setVisibility(View.GONE);
        rl_search_remin.setVisibility(View.GONE);
        BasicRequestOperaction.getInstance().getGoodsList(context, this, parts_class_id, goods_classify, keywords,
                priceorder, salesorder, city_id, String.valueOf(page), String.valueOf(page_size), null, null,
                null, seller_id, user_id, longitude, latitude);
    }

    /**
     * Stores the keyword and tag only; lazyLoad later sends the query. The waiting dialog opened
     * here is closed by onSuccess or onError of that query.
     */
    public void keyWordSearch(Context context, String keyWord) {
        loadTag = "keyWordSearch";
        showWaittingDialog();
        keywords = keyWord;
    }

    /**
     * Stores the class filter and label for the next lazyLoad; no request is sent here.
     */
    public void homePageClassId(Context context, String parts_parent_id, String parts_class_name) {
        loadTag = "homePageClassId";
        parts_class_id = parts_parent_id;
        this.parts_class_name = parts_class_name;
    }

    /**
     * Stores the goods type for the next lazyLoad, where the value "7" picks the 4S label.
     */
    public void searchSecondParts(Context context, String goods_classify) {
        loadTag = "searchSecondParts";
        this.goods_classify = goods_classify;
    }

    /**
     * Lists recommended goods for the current brand and sort order. onSuccess and onError handle
     * its result under the same goods-list method id and tell it apart only through loadTag.
     */
    public void recommendGoods() {//推荐商品list
        loadTag = "recommendGoods";
        BasicRequestOperaction.getInstance().recommendGoodsList(getActivity(), this,
                String.valueOf(page), String.valueOf(page_size), true, brand_id, priceorder, salesorder, longitude, latitude);
    }

    @Override
    public void onSuccess(String method, Object result) {
        // Rows are appended, not replaced, so callers must clear the list before asking for page
        // 1. lastPageSize holds the size of the last page for onPullUpToRefresh.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_QueryGoodsList.getId())) {
            ShopDetailResponse shopDetailResponse = (ShopDetailResponse) result;
            shopDetailList.addAll(shopDetailResponse.getData());
            lastPageSize = shopDetailResponse.getData().size();
            shopDetailAdapter.notifyDataSetChanged();
            // Recommendations are shown with their label and the add-model reminder. Any real
            // query hides both.
            if (loadTag.equals("recommendGoods")) {
                tv_recommend.setVisibility(View.VISIBLE);
                rl_search_remin.setVisibility(View.VISIBLE);
            } else {
                tv_recommend.setVisibility(View.GONE);
                rl_search_remin.setVisibility(View.GONE);
            }
        }
        // A successful add to cart opens the cart screen; the response body is not read.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddShopCarRequest.getId())) {
            AddShopCarResponse addShopCarResponse = (AddShopCarResponse) result;
            Intent intent = new Intent(getActivity(), ShopCarActivity2.class);
            startActivity(intent);
        }
        // Runs for every successful method: the dialog closes, the refresh indicator closes after
        // a delay, and the empty mask hides.
        dismissWaittingDialog();
        sleepTimeCloseTag();
        nothing_search.setVisibility(View.GONE);
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
        // Only a failed first page of recommendations shows the empty mask, and it resets the tag,
        // so a failed fallback does not start another fallback. Other failures keep the rows shown.
        if (loadTag.equals("recommendGoods") && page == 1 && StringUtils.isEquals(method, ApiInterfaceTool.API_QueryGoodsList.getId())) {
            loadTag = "";
            if (shopDetailList != null)
                shopDetailList.clear();
            nothing_search.setVisibility(View.VISIBLE);
            tv_recommend.setVisibility(View.GONE);
            rl_search_remin.setVisibility(View.GONE);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_QueryGoodsList.getId()) && !loadTag.equals("recommendGoods")) {
            if (shopDetailList != null)
                shopDetailList.clear();
            // The recommendations start again from their first page.
            page = 1;
            recommendGoods();
        }
        // Only a failed collection change shows the server message to the user.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            ToastUtils.show(getActivity(), message);
        }
        sleepTimeCloseTag();
        shopDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Each choice resets to page 1 and empties the list before querying, since results are
     * appended.
     */
    @Override
    public void OnClickButton(View v, int count) {//条件查询 配件分类 点击响应事件
        page = 1;
        if (shopDetailList != null)
            shopDetailList.clear();
        switch (v.getId()) {
            case R.id.tv_no_limit://配件分类-不限
                showWaittingDialog();
                goods_classify = null;
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                tv_parts_classify.setText(getResources().getString(R.string.parts_type));
                break;
            case R.id.tv_original_parts://原厂件
                // The four goods-type buttons take their ids and labels from classifyList indexes
                // 0 to 3, so that list needs at least four entries.
                goods_classify = classifyList.get(0).getGoods_type_id();
                showWaittingDialog();
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                tv_parts_classify.setText(classifyList.get(0).getGoods_type_name());
                break;
            case R.id.tv_brand_parts://品牌件
                goods_classify = classifyList.get(1).getGoods_type_id();
                showWaittingDialog();
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                tv_parts_classify.setText(classifyList.get(1).getGoods_type_name());
                break;
            case R.id.tv_second_hand://二手件
                goods_classify = classifyList.get(2).getGoods_type_id();
                showWaittingDialog();
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                tv_parts_classify.setText(classifyList.get(2).getGoods_type_name());
                break;
            case R.id.tv_four_s_part://4s件
                goods_classify = classifyList.get(3).getGoods_type_id();
                showWaittingDialog();
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                tv_parts_classify.setText(classifyList.get(3).getGoods_type_name());
                break;
            // Clears the city filter and restores the default city label.
            case R.id.select_province://选择省
                city_id = null;
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                tv_send_city.setText(getResources().getString(R.string.shipping_address));
                getGoodsList(getActivity());
                break;
            // With a location, every area whose name contains the located city name is checked,
            // and the last match sets city_id; with no match city_id keeps its earlier value.
            // Without a location, the initialize area is used, and if that is absent a fixed id
            // with its label.
            case R.id.ll_select_this:
                if(ConfigUtil.getLocationModel()!=null) {//定位成功
                    provinceList = new ArrayList<>();
                    cityList = new ArrayList<>();
                    initAreasTreeModel = ConfigUtil.getInstate().getInitAreasTreeModel();
                    provinceList.addAll(initAreasTreeModel.getProvinceList());
                    for (int i = 0; i < provinceList.size(); i++) {
                        for (int j = 0; j < provinceList.get(i).getChild().size(); j++) {
                            if (provinceList.get(i).getChild().get(j).getAreas_name().contains(ConfigUtil.getLocationModel().getCity())) {
                                city_id = provinceList.get(i).getChild().get(j).getAreas_id();
                            }
                        }
                    }
                    tv_send_city.setText(ConfigUtil.getLocationModel().getCity());
                } else if(initializeUserModel.getInitializeArea()==null){
                    city_id = "441900";
                    tv_send_city.setText("东莞");
                } else if(initializeUserModel.getInitializeArea()==null){
                    city_id = "441900";
                    tv_send_city.setText("东莞");
                } else {
                    city_id = initializeUserModel.getInitializeArea().getAreas_id();
                    tv_send_city.setText(initializeUserModel.getInitializeArea().getAreas_name());
                }
                if (shopDetailList.size() > 0)
                    shopDetailList.clear();
                getGoodsList(getActivity());
                break;
            case R.id.price_layout:
                // count comes from the condition view. Odd means ascending ("0") and even means
                // descending ("1"); for example count 1 gives "0" and count 2 gives "1".
                if (count % 2 == 1) {//低到高
                    priceorder = "0";
                    if (shopDetailList.size() > 0)
                        shopDetailList.clear();
                    getGoodsList(getActivity());
                } else if (count % 2 == 0) {//高到低
                    priceorder = "1";
                    if (shopDetailList.size() > 0)
                        shopDetailList.clear();
                    getGoodsList(getActivity());
                }
                break;
            case R.id.sales_volume_layout:
                if (count % 2 == 1) {//销量低到高
                    salesorder = "0";
                    if (shopDetailList.size() > 0)
                        shopDetailList.clear();
                    getGoodsList(getActivity());
                } else if (count % 2 == 0) {//销量高到低
                    salesorder = "1";
                    if (shopDetailList.size() > 0)
                        shopDetailList.clear();
                    getGoodsList(getActivity());
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typing sends no query. Only after a search-button query does emptying the field reload page
     * 1 without a keyword, and the flag is cleared so this happens once.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (isSearchClick && ed_title_search.getText().toString().trim().equals("")) {
            keywords = null;
            page = 1;
            if (shopDetailList.size() > 0)
                shopDetailList.clear();
            getGoodsList(getActivity());
            isSearchClick = false;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * tag chooses which filter changes. A parts class with a null name resets the label, and a
     * city with a null name keeps the old label.
     */
    @Override
    public void onPartsItemClick(View v, String parts_class_id, String parts_class_name, String areas_id, String areas_name, String tag) {
        page = 1;
        if (StringUtils.isEquals(tag, "PARTS_CLASS")) {
            this.parts_class_id = parts_class_id;
        }
        if (StringUtils.isEquals(tag, "CITY_SELECT")) {
            city_id = areas_id;
        }
        if (StringUtils.isEquals(tag, "PARTS_CLASS") && parts_class_name != null) {
            tv_parts_select.setText(parts_class_name);
        }
        if (StringUtils.isEquals(tag, "PARTS_CLASS") && parts_class_name == null) {
            tv_parts_select.setText(getResources().getString(R.string.select_component));
        }
        if (StringUtils.isEquals(tag, "CITY_SELECT") && areas_name != null) {
            tv_send_city.setText(areas_name);
        }

        if (shopDetailList.size() > 0)
            shopDetailList.clear();
        showWaittingDialog();
        getGoodsList(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending for this activity, so no callbacks reach a destroyed
        // fragment through them.
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        detailListView.onRefreshComplete();
    }

    /**
     * A last page shorter than 10 rows means no more data. Example: 7 rows only closes the
     * indicator, while 10 rows requests page + 1.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        rl_search_remin.setVisibility(View.GONE);

        if (lastPageSize < 10) {
            sleepTimeCloseTag();
        } else {
            page++;
            // Repeats the query named by loadTag; any other tag, such as the empty tag left after
            // a failed fallback, goes to getGoodsList.
            if (StringUtils.isEquals(loadTag, "recommendGoods")) {
                recommendGoods();
            } else if(StringUtils.isEquals(loadTag, "getGoodsListAnyBrand")){
                getGoodsListAnyBrand(getActivity());
            } else {
                getGoodsList(getActivity());
            }
        }
    }

    /**
     * Closes the pull indicator one second later instead of at once.
     */
    public void sleepTimeCloseTag() {
        detailListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                detailListView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Positions here index shopDetailList directly, with no header offset. Both buttons require a
     * logged-in user.
     */
    @Override
    public void OnClickButton(View v, String goods_id, int position) {
        if (OtherUtil.checkLoginStatus()) {
            switch (v.getId()) {
                // Only when the row's seller is already in hxList and hx_user_name is set does the
                // tap add buyAmount to the cart. The first tap per seller instead records the
                // seller, adds them as a friend and opens the chat.
                case R.id.rl_shop_car://当前聊天人（商家）是否在聊天list
                    String item_hx_user_name = shopDetailList.get(position).getHx_user_name();
                    if (hx_user_name != null && hxList.contains(item_hx_user_name)) {//表示当前聊天人（商家）已在聊天list
                        userModel = ConfigUtil.getInstate().getUserModel();
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("user_id", userModel.getUser_id());
                        param.put("user_token", userModel.getUser_token());
                        param.put("goods_id", goods_id);
                        param.put("goods_num", String.valueOf(buyAmount));
                        // The same seconds-based timestamp goes into the signature and the
                        // request, so both must use this one value.
                        String time = String.valueOf(System.currentTimeMillis()/1000);
                        String sign = AppSignUtil.getInstate().getAppSign(param, time, "autoParts");
                        BasicRequestOperaction.getInstance().addShopCarMethod(getActivity(), this, userModel.getUser_id(), userModel.getUser_token(), goods_id, String.valueOf(buyAmount), time, sign);
                        return;
                    }
                    hx_user_name = item_hx_user_name;
                    hxList.add(item_hx_user_name);
                    try {
                        ChattingTool.getInstance().addNewFriendsMethod(shopDetailList.get(position).getHx_user_name(), null);
                    } catch (HyphenateException e) {
                        if (LogUtils.isDebug)
                            LogUtils.e("TAG", "添加好友失败！");
                    }
                    Intent chatIntent = new Intent(getActivity(), ChatActivity.class);
                    chatIntent.putExtra("put_shopDetailModel", shopDetailList.get(position));
                    chatIntent.putExtra("judge_chat_flag", 2);//2:表示商品聊
                    startActivity(chatIntent);
                    DBManger.getInstance().checkAndUpdateData(shopDetailList.get(position));
                    break;
                // Always opens the goods chat and updates the local record for the item, whatever
                // hxList holds.
                case R.id.rl_talk:
                    try {
                        ChattingTool.getInstance().addNewFriendsMethod(shopDetailList.get(position).getHx_user_name(), null);
                    } catch (HyphenateException e) {
                        if (LogUtils.isDebug)
                            LogUtils.e("TAG", "添加好友失败！");
                    }
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    ShopDetail shopDetailModel = shopDetailList.get(position);
                    intent.putExtra("put_shopDetailModel", shopDetailModel);
                    intent.putExtra("judge_chat_flag", 2);//2:表示商品聊
                    startActivity(intent);
                    DBManger.getInstance().checkAndUpdateData(shopDetailModel);
                    break;
            }
        } else {
            ToastUtils.show(getActivity(), "用户还没登录，请登录账户");
        }
    }
}
