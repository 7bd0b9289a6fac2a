/*
 * Runs the home tab: a list with pull-to-refresh turned off, whose header holds a search box, an
 * auto-playing banner and category shortcuts, followed by local service entries. initViews builds
 * the views and works out the current area name and id from a stored location, a cached init reply
 * or the cached area tree. When no cached data exists it sends requests, and their replies finish
 * the work in onSuccess. lazyLoad fetches banners, services and categories only while each list is
 * still empty, and every reply goes to the one onSuccess, which branches on the method id. Banner
 * and service taps open a web page, goods detail or shop; search and category taps go to the host
 * through OnHomeQueryClickCallBackListener; the share button opens a popup that shares through
 * ShareSDK.
 */
package com.cyvafen.autopartscustomer.activity.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.ui.CommonSuperFragment;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.adapter.BannerAdapter;
import com.cyvafen.autopartscustomer.adapter.HomePageServicesAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.BannerResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetAreasTreeResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GoodsCategoryResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.InitializeResponse;
import com.cyvafen.autopartscustomer.model.AdvertisModel;
import com.cyvafen.autopartscustomer.model.CityModel;
import com.cyvafen.autopartscustomer.model.GoodsCategoryModel;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.InitializeArea;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.model.LocationModel;
import com.cyvafen.autopartscustomer.model.ProvinceModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.widght.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentHomePage extends CommonSuperFragment implements View.OnClickListener, ApiRequestListener, OnItemClickListener, AdapterView.OnItemClickListener {
    private LinearLayout lv_location;
    private ImageView ivLocation;
    private TextView tvLocation;

    private LinearLayout lv_share;
    private ImageView ivShare;
    private TextView tvShare;

    private TextView tvMiddle;

    private PullToRefreshListView servicesListView;
    private ImageView iv_title_search_btn;
    private EditText edTitleSearch;
    /**
     * Holds the trimmed search text only while a search click is handled; it is reset to null
     * after the text is passed on.
     */
    private String content;

    private RollPagerView mRollViewPager;
    private BannerAdapter bannerAdapter;
    private List<AdvertisModel> bannerArray;

    private ImageButton ivBtnTyre;
    private ImageButton ivBtnEngineOil;
    private ImageButton ivBtnBattery;
    private ImageButton ivBtnMore;
    private TextView tv_tyre;
    private TextView tv_engine_oil;
    private TextView tv_battery;
    private TextView tv_more;

    private List<GoodsCategoryModel> groupList;

    private HomePageServicesAdapter servicesAdapter;
    private List<AdvertisModel> serviceArray;

    private OnHomeQueryClickCallBackListener homeQueryCallBackListener;

    /**
     * Current area shown in the top bar; areas_id is what every local service request sends.
     */
    private String areas_name;
    private String areas_id;
    private List<ProvinceModel> provinceList; // 地市要用的省份列表
    private List<CityModel> cityList;

    private LocationModel locationModel;
    private InitializeArea initializeArea;
    private InitializeUserModel initializeUserModel;
    private InitAreasTreeModel initAreasTreeModel;

    @Override
    public int getLayoutContId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvMiddle = (TextView) view.findViewById(R.id.base_btn_middle);

        lv_location = (LinearLayout) view.findViewById(R.id.base_leftLayout);
        ivLocation = (ImageView) view.findViewById(R.id.base_btn_left);
        tvLocation = (TextView) view.findViewById(R.id.base_text_left);

        lv_share = (LinearLayout) view.findViewById(R.id.base_top_right);
        ivShare = (ImageView) view.findViewById(R.id.base_btn_right);
        tvShare = (TextView) view.findViewById(R.id.base_text_right);

        servicesListView = (PullToRefreshListView) view.findViewById(R.id.servicesListView);
        // Pull gestures are off, so the widget serves only as a list that carries the header view.
        servicesListView.setMode(PullToRefreshBase.Mode.DISABLED);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);

        // attachToRoot is false so the view is not added to the list directly; addHeaderView below
        // inserts it as the first row.
        View headerView = inflater.inflate(R.layout.widght_homepage_header, servicesListView, false);
        headerView.setLayoutParams(layoutParams);

        ListView listView = servicesListView.getRefreshableView();
        /** 为ListView添加头部 */
        listView.addHeaderView(headerView);

        edTitleSearch = (EditText) headerView.findViewById(R.id.ed_title_search_home_page);
        iv_title_search_btn = (ImageView) headerView.findViewById(R.id.iv_title_search_btn);

        mRollViewPager = (RollPagerView) headerView.findViewById(R.id.banner_gallery);
        //滚动时间
        mRollViewPager.setPlayDelay(3000);
        //动画时间
        mRollViewPager.setAnimationDurtion(500);
        //设置指示点
        mRollViewPager.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));

        //广告列表数据
        bannerArray = new ArrayList<>();
        // The adapter gets the same list instance that onSuccess later clears and refills with
        // banner items.
        bannerAdapter = new BannerAdapter(mRollViewPager, bannerArray);

        //设置适配器
        mRollViewPager.setAdapter(bannerAdapter);

        ivBtnTyre = (ImageButton) headerView.findViewById(R.id.iv_btn_tyre);
        // The three category shortcuts stay unclickable and have no listener until the category
        // reply fills groupList. onSuccess enables them then, so a tap can never read an empty
        // list; ivBtnMore needs no data and gets its listener in initEvent.
        ivBtnTyre.setClickable(false);
        ivBtnEngineOil = (ImageButton) headerView.findViewById(R.id.iv_btn_engine_oil);
        ivBtnEngineOil.setClickable(false);
        ivBtnBattery = (ImageButton) headerView.findViewById(R.id.iv_btn_battery);
        ivBtnBattery.setClickable(false);
        ivBtnMore = (ImageButton) headerView.findViewById(R.id.iv_btn_more);

        tv_tyre = (TextView) headerView.findViewById(R.id.tv_tyre);
        tv_engine_oil = (TextView) headerView.findViewById(R.id.tv_engine_oil);
        tv_battery = (TextView) headerView.findViewById(R.id.tv_battery);
        tv_more = (TextView) headerView.findViewById(R.id.tv_more);

        // An empty groupList means the categories are not loaded yet, which lazyLoad uses to
        // decide whether to request them.
        groupList = new ArrayList<>();

        serviceArray = new ArrayList<>();
        servicesAdapter = new HomePageServicesAdapter(getActivity(), serviceArray);
        servicesListView.setAdapter(servicesAdapter);

        //获取初始化接口数据
        initializeUserModel = ConfigUtil.getInstate().getInitializeUserModel();
        if(initializeUserModel != null) {
            initializeArea = initializeUserModel.getInitializeArea();
        } else {
            // The reply is handled in the API_InitializeUserModel branch of onSuccess, which sets
            // initializeArea and, when there is no location, the area name and id.
            BasicRequestOperaction.getInstance().initializeUserModel(getActivity(), this);
        }
        locationModel = ConfigUtil.getLocationModel();
        // Without a stored location, both name and id come from the init area (from its reply in
        // onSuccess when none is cached yet). With a location, only the city name is known, and
        // areas_id is looked up by name in initAreasId.
        if(locationModel == null)  {
            if (initializeArea != null) {
                areas_name = initializeArea.getAreas_name();
                areas_id = initializeArea.getAreas_id();
                tvLocation.setText(areas_name);
            }
        } else {
            areas_name = locationModel.getCity();
            tvLocation.setText(locationModel.getCity());
        }

        ivLocation.setImageResource(R.mipmap.icon_location_city);

        ivShare.setImageResource(R.mipmap.icon_share);
        tvShare.setText("分享");
        tvMiddle.setText(getResources().getString(R.string.title_home));

        // Starts empty; the area-tree reply appends its provinces to this list.
        provinceList = new ArrayList<ProvinceModel>();

        initAreasTreeModel = ConfigUtil.getInstate().getInitAreasTreeModel();

        // The area tree is fetched only when no cached copy exists. The id lookup then runs on its
        // reply.
        if(initAreasTreeModel == null) {
            initAreasTree();
        } else {
            initAreasId();
        }
    }

    /**
     * Finds areas_id for areas_name by scanning every city of every province. Each city whose name
     * contains areas_name overwrites areas_id, so the last match in province order wins; with
     * areas_name "A" and cities "AB" then "CA", the id of "CA" is kept. If nothing matches,
     * areas_id keeps its earlier value.
     */
    private void initAreasId() {
        provinceList = initAreasTreeModel.getProvinceList();
        for (int i = 0; i < provinceList.size(); i++) {
            cityList = new ArrayList<CityModel>();
            cityList = provinceList.get(i).getChild();
            for (int j = 0; j < cityList.size(); j++) {
                String city_name = cityList.get(j).getAreas_name();
                // A substring test, not equality, so a short city name from the location can match
                // a longer name in the tree.
                if (city_name.contains(areas_name)) {
                    areas_id = cityList.get(j).getAreas_id();
                }
            }
        }
    }

    private void initAreasTree() {
        BasicRequestOperaction.getInstance().getAreasTree(getActivity(), this);
    }

    @Override
    protected void initEvent() {
        lv_location.setOnClickListener(this);
        lv_share.setOnClickListener(this);
        ivBtnMore.setOnClickListener(this);

        iv_title_search_btn.setOnClickListener(this);

        mRollViewPager.setOnItemClickListener(this);
        servicesListView.setOnItemClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Nothing loads until the view is prepared, the tab is visible and the home tab has been
        // clicked; returning here leaves the lists empty, so a later call still fetches them.
        if (!isPrepared || !isVisible || !ConfigUtil.isClickedHome) {
            return;
        }

        if (bannerArray.size() == 0) {
            // The waiting dialog is shown for the banner request only. It is dismissed by the first
            // reply that arrives, in onSuccess or onError.
            showWaittingDialog();
            BasicRequestOperaction.getInstance().queryBannerImages(getActivity(), this);
        }

        if (serviceArray.size() == 0) {
            getLocalService();
        }

        if (groupList.size() == 0) {
            // The reply fills groupList and turns on the shortcut buttons in onSuccess.
            BasicRequestOperaction.getInstance().moreActivityGetGoodsCategory(getActivity(), this, "1", "0");
        }
    }

    // 获取本地服务数据
    public void getLocalService() {
        // Sends whatever areas_id holds at the time. The init and area-tree replies call this
        // again once they have set the id.
        BasicRequestOperaction.getInstance().queryLocalService(getActivity(), this, areas_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_leftLayout:
                Intent intent = new Intent(getActivity(), CitySelecterActivity.class);
                // Request code 1 is the one onActivityResult checks for the chosen city.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.base_top_right:
                // The popup is kept in a field so itemsOnClick can dismiss it when a share target
                // is tapped.
                sharePopupWindow = new SharePopupWindow(getActivity(), itemsOnClick);
                sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                sharePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //显示窗口 底部
                sharePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_home_page), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.iv_title_search_btn:
                content = edTitleSearch.getText().toString().trim();
                // Without a host listener the click returns at once and leaves the typed text in
                // place.
                if (homeQueryCallBackListener == null) {
                    return;
                } else {
                    if(StringUtils.isEmpty(content)) {
                        ToastUtils.show(getActivity(), "请输入搜索内容");
                        break;
                    }
                    // A null class name marks a free-text search, unlike the shortcut buttons,
                    // which pass a class id and name.
                    homeQueryCallBackListener.OnQueryClickButton(view, content, null);
                    edTitleSearch.setText("");
                    edTitleSearch.setHint(getResources().getString(R.string.search_hint));
                    content = null;
                }
                break;
            case R.id.iv_btn_tyre:
                if (homeQueryCallBackListener == null) {
                    return;
                } else {
                    // Index 0, 1 and 2 of groupList belong to the tyre, engine oil and battery
                    // buttons, the same order onSuccess used to fill their images and labels.
                    homeQueryCallBackListener.OnQueryClickButton(view, groupList.get(0).getParts_class_id(), groupList.get(0).getParts_class_name());
                }
                break;
            case R.id.iv_btn_engine_oil:
                if (homeQueryCallBackListener == null) {
                    return;
                } else {
                    homeQueryCallBackListener.OnQueryClickButton(view, groupList.get(1).getParts_class_id(), groupList.get(1).getParts_class_name());
                }
                break;
            case R.id.iv_btn_battery:
                if (homeQueryCallBackListener == null) {
                    return;
                } else {
                    homeQueryCallBackListener.OnQueryClickButton(view, groupList.get(2).getParts_class_id(), groupList.get(2).getParts_class_name());
                }
                break;
            case R.id.iv_btn_more:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the city picker closes without returning a result, and then nothing
        // changes.
        if (requestCode == 1 && data != null) {
            String id = data.getExtras().getString("areas_id");

            // A non-empty id alone is enough to switch the area and reload the services.
            if (!StringUtils.isEmpty(id)) {
                areas_id = id;
                getLocalService();
            }
            String areas = data.getExtras().getString("areas_name");

            // The shown name changes only when both values are non-empty; with id "12" and an
            // empty name, the services reload for area 12 but the old name stays in the top bar.
            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(areas)) {
                areas_name = areas;
                tvLocation.setText(areas_name);
            }

        }
    }

    /**
     * 接口数据返回
     */
    @Override
    public void onSuccess(String method, Object result) {
        // Every request in this class reports here, and the method id decides which list or model
        // the result fills.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_QuerySlide.getId())) {

            BannerResponse response = (BannerResponse) result;
            bannerArray.clear();
            bannerArray.addAll(response.getData());
            bannerAdapter.setBannerArray(bannerArray);

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_LocalService.getId())) {

            // The services reply uses the same response type as the banner, and its items are
            // AdvertisModel entries, so taps on either go through clickAddImage.
            BannerResponse response = (BannerResponse) result;
            serviceArray.clear();
            serviceArray.addAll(response.getData());
            servicesAdapter.setServiceArray(serviceArray);

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_MoreActivityGetGoodsCategory.getId())) {
            GoodsCategoryResponse categoryResponse = (GoodsCategoryResponse) result;
            groupList.clear();
            // Expects at least three categories, because the first three fill the tyre, engine oil
            // and battery shortcuts in that order.
            groupList.addAll(categoryResponse.getData());
            // 更新轮胎
            BitmapUtils.getInstance().loadImage(getActivity(), ivBtnTyre, groupList.get(0).getParts_image_url());
            tv_tyre.setText(groupList.get(0).getParts_class_name());
            // 更新机油
            BitmapUtils.getInstance().loadImage(getActivity(), ivBtnEngineOil, groupList.get(1).getParts_image_url());
            tv_engine_oil.setText(groupList.get(1).getParts_class_name());
            // 更新电瓶
            BitmapUtils.getInstance().loadImage(getActivity(), ivBtnBattery, groupList.get(2).getParts_image_url());
            tv_battery.setText(groupList.get(2).getParts_class_name());

            // 设置button可点击
            ivBtnTyre.setClickable(true);
            ivBtnEngineOil.setClickable(true);
            ivBtnBattery.setClickable(true);
            // 按钮监听方法
            ivBtnTyre.setOnClickListener(this);
            ivBtnEngineOil.setOnClickListener(this);
            ivBtnBattery.setOnClickListener(this);
        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetAreasTree.getId())) {
            GetAreasTreeResponse areasTreeResponse = (GetAreasTreeResponse) result;
            // Appends to the list created in initViews, then wraps it in a new model that is
            // stored in ConfigUtil so later starts skip the request.
            provinceList.addAll(areasTreeResponse.getData());
            initAreasTreeModel = new InitAreasTreeModel();
            initAreasTreeModel.setProvinceList(provinceList);
            ConfigUtil.getInstate().setInitAreasTreeModel(initAreasTreeModel, true);
            // A located city gets its areas_id now, and the services are asked again for it.
            if (locationModel != null) {
                initAreasId();
                getLocalService();
            }

        } else if (StringUtils.isEquals(method, ApiInterfaceTool.API_InitializeUserModel.getId())) {
            InitializeResponse initializeResponse = (InitializeResponse) result;
            InitializeUserModel initializeUserModel = initializeResponse.getData();

            ConfigUtil.getInstate().setInitializeUserModel(initializeUserModel, true);
            // Fills initializeArea once the init request started in initViews has returned. Without
            // a location it gives the area, and the services are asked again for it.
            initializeArea = initializeUserModel.getInitializeArea();
            // A stored location takes precedence, so the init area replaces the name and id only
            // when there is none.
            if (locationModel == null) {
                areas_name = initializeArea.getAreas_name();
                areas_id = initializeArea.getAreas_id();
                tvLocation.setText(areas_name);
                getLocalService();
            }

        }
        // Runs after every successful reply, whatever its method, so the first one to arrive
        // closes the dialog.
        dismissWaittingDialog();
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        dismissWaittingDialog();
        if (LogUtils.isDebug) {
            LogUtils.e("TAG", "homePage:" + message);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner positions map straight to bannerArray indices, because the pager holds no extra
        // pages.
        AdvertisModel advertisModel = bannerArray.get(position);
        clickAddImage(advertisModel);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts the header rows in front of the first service; two are taken
        // off, so position 2 reads serviceArray index 0.
        AdvertisModel advertisModel = serviceArray.get(position - 2);
        clickAddImage(advertisModel);
    }

    /**
     * ad_type "1" opens a web link, "2" a goods detail and "3" a seller's shop. Any other value
     * leaves the intent without a target class, and nothing opens.
     */
    private void clickAddImage(AdvertisModel advertisModel) {
        Intent intent = new Intent();
        if (StringUtils.isEquals(advertisModel.getAd_type(), "1")) {
            intent.setClass(getActivity(), WebFragment.class);
            intent.putExtra("ad_link", advertisModel.getAd_link());
        } else if (StringUtils.isEquals(advertisModel.getAd_type(), "2")) {
            intent.setClass(getActivity(), DetailActivity.class);
            intent.putExtra("goods_id", advertisModel.getAd_goods_id());
        } else if (StringUtils.isEquals(advertisModel.getAd_type(), "3")) {
            intent.setClass(getActivity(), BusinessShopActivity.class);
            intent.putExtra("seller_id", advertisModel.getAd_seller_id());
        }
        // getComponent is set only when one of the three setClass calls ran.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * Set in onClick before the popup is shown and read by itemsOnClick.
     */
    private SharePopupWindow sharePopupWindow;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        public void onClick(View v) {
            // The popup closes first, so it is gone whichever target is tapped, including ids that
            // share nothing.
            sharePopupWindow.dismiss();
            switch (v.getId()) {

                case R.id.more_weixin:
                    // Each target gets the same title, text, link and image as a webpage share;
                    // the result goes to sharePlatformActionListener.
                    Platform.ShareParams weChatContent = new Platform.ShareParams();
                    weChatContent.setTitle("要汽配");
                    weChatContent.setText("要汽配，只做最专业的汽配服务商！");
                    weChatContent.setUrl("https://h5.wps.cn/p/979e7cf7.html");
                    weChatContent.setImageUrl("http://pic.qiantucdn.com/58pic/19/02/77/5672533a724e2_1024.jpg");
                    weChatContent.setShareType(Platform.SHARE_WEBPAGE);
                    Platform weChat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
                    weChat.setPlatformActionListener(sharePlatformActionListener);
                    weChat.share(weChatContent);
                    break;
                case R.id.more_circlefriends:
                    Platform.ShareParams weChatMoments = new Platform.ShareParams();
                    weChatMoments.setTitle("要汽配");
                    weChatMoments.setText("要汽配，只做最专业的汽配服务商！");
                    weChatMoments.setImageUrl("http://pic.qiantucdn.com/58pic/19/02/77/5672533a724e2_1024.jpg");
                    weChatMoments.setUrl("https://h5.wps.cn/p/979e7cf7.html");
                    weChatMoments.setShareType(Platform.SHARE_WEBPAGE);
                    Platform weiXinFriend = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
                    weiXinFriend.setPlatformActionListener(sharePlatformActionListener);
                    weiXinFriend.share(weChatMoments);
                    break;
                // The QQ share sets no share type but adds a title URL and site URL next to the
                // link.
                case R.id.more_qq:
                    Platform.ShareParams qqShare = new Platform.ShareParams();
                    qqShare.setTitle("要汽配");
                    qqShare.setText("要汽配，只做最专业的汽配服务商！");
                    qqShare.setUrl("https://h5.wps.cn/p/979e7cf7.html");
                    qqShare.setTitleUrl("https://h5.wps.cn/p/979e7cf7.html");
                    qqShare.setImageUrl("http://pic.qiantucdn.com/58pic/19/02/77/5672533a724e2_1024.jpg");
                    qqShare.setSiteUrl("https://h5.wps.cn/p/979e7cf7.html");
                    Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
                    qq.setPlatformActionListener(sharePlatformActionListener);
                    qq.share(qqShare);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Used by all three share targets, and shows a toast for success, failure or cancel.
     */
    private PlatformActionListener sharePlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtils.show(getActivity(), "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.show(getActivity(), "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.show(getActivity(), "分享取消");
        }
    };

    /**
     * Without a registered listener, the search and category clicks in onClick return without
     * doing anything.
     */
    public void setHomeQueryCallBackListener(OnHomeQueryClickCallBackListener homeQueryCallBackListener) {
        this.homeQueryCallBackListener = homeQueryCallBackListener;
    }

    /**
     * content is either the search text or a category id; parts_class_name is null for a text
     * search.
     */
    public interface OnHomeQueryClickCallBackListener {
        void OnQueryClickButton(View view, String content, String parts_class_name);
    }
}
