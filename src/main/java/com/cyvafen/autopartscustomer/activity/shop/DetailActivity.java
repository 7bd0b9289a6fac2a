/*
 * Shows one goods item's detail page. It requests the goods detail and its comments, then fills a
 * header view (banner, price, warranty, seller and comment counts) that sits above a
 * pull-to-refresh list of comment rows. Both replies arrive through onSuccess or onError, matched
 * by API tag. Each successful reply calls setHeadView, which fills only the parts whose model has
 * arrived, so the two replies may come back in either order. Bottom-bar taps open the shop, chat,
 * a phone call or the order page, or send collection and cart requests. The collection flag,
 * collect count and buy quantity are kept in fields that these handlers share.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.exceptions.HyphenateException;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.ConfirmOrderActivity;
import com.cyvafen.autopartscustomer.adapter.ColorSelectAdapter;
import com.cyvafen.autopartscustomer.adapter.ProductDetailAdapter;
import com.cyvafen.autopartscustomer.adapter.ShopBannerAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.AddShopCarResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetGoodsCommentResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GoodDetailResponse;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.CommentListModel;
import com.cyvafen.autopartscustomer.model.GetGoodsCommentModel;
import com.cyvafen.autopartscustomer.model.InitializeClassify;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.model.ProductDetailImageUrlModel;
import com.cyvafen.autopartscustomer.model.ProductDetailModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.model.SuitVehicleClassModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;
import com.cyvafen.autopartscustomer.widght.ColorSelectGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面名称:    商品交易详情
 * 页面功能描述: 商品名称 图片 价格 质保期 质保公里数 检验周期 适用车型 备注
 */
public class DetailActivity extends CommonSuperActivity implements View.OnClickListener,
        OnItemClickListener, AdapterView.OnItemClickListener, ApiRequestListener {

    /**
     * ListView wrapper; headView is added as its first row and the comment rows follow.
     */
    private PullToRefreshListView lv_detail_shop;
    /**
     * Backing list shared with productDetailAdapter. The comment reply appends to it, onRestart
     * clears it, and a comment error replaces it with one empty model.
     */
    private List<CommentListModel> commentListModelList;
    /**
     * Stays null until the detail reply arrives, so click handlers that need seller or stock data
     * check it first.
     */
    private ProductDetailModel detailModel;
    private GetGoodsCommentModel getGoodsCommentModel;

    private View headView;

    //轮播器
    private RollPagerView shopRollViewPager;
    private ShopBannerAdapter shopBannerAdapter;
    private List<InitializeClassify> initializeClassify;
    /**
     * The same list instance is held by shopBannerAdapter and read by the banner click handler to
     * build the URL list.
     */
    List<ProductDetailImageUrlModel> bannerArray;
    private InitializeUserModel initializeUserModel;
    private RelativeLayout ll_consult;

    //headView 保存的组件
    private TextView tv_goods_name;     //商品名称
    private TextView tv_goods_price;    //商品价格
    private TextView tv_like_amount;  //喜欢人数
    private ImageView iv_consult_head;     //店铺头像
    private TextView tv_tel_number;  //手机号
    private TextView tv_parts_style; //商品分类
    private TextView tv_parts_number; //商品OEM编号
    private TextView tv_product_warranty; //产品质保期、产品质保期文字
    private TextView tv_product_warranty_metre; //质保公里数、质保公里数文字
    private TextView tv_inspection_cycle; //检验周期
    private TextView tv_apply_models; //适用车型
    private RelativeLayout rl_activity_detail_more; //查看更多
    private TextView more; //更多
    private TextView buy_amount; // 购买数量
    private TextView add_amount; //增加数量
    private TextView delete_amount; //减少数量
    private TextView parts_describe; //描述
    private TextView bad_comment_count; //差评
    private TextView normal_comment_count;//中评
    private TextView praise_comment_count;//好评
    private RelativeLayout layout_comment; //评论Layout

    //底部button
    private LinearLayout ll_contact_seller;
    private LinearLayout ll_collection;
    private LinearLayout ll_take_call;
    private LinearLayout ll_add_shop_car;
    private LinearLayout ll_ready_buy;
    private ImageView iv_clob; //底部收藏图片
    private ProductDetailAdapter productDetailAdapter;
    private UserModel userModel;
    private String user_id;
    private String goods_id;
    private String hx_user_name;
    private String hx_nick_name;

    /**
     * Max line count for the collapsed applicable-models text. myState starts collapsed and each
     * tap on rl_activity_detail_more flips it between SHRINK_UP_STATE and SPREAD_STATE.
     */
    private int VIDEO_CONTENT_DESC_MAX_LINE = 1;
    private int SHRINK_UP_STATE = 1;
    private int SPREAD_STATE = 2;
    private int myState = SHRINK_UP_STATE;
    /**
     * "1" means collected and "0" means not. It starts as "0", is set from the detail reply and is
     * flipped only after a collection request succeeds. Any other value makes the collection tap
     * send nothing.
     */
    private String is_collected = "0";
    /**
     * Parsed from the detail reply, then adjusted locally on each collection toggle, so the label
     * updates without reloading.
     */
    private int collectedCounts;            //收藏数量
    /**
     * The minus and plus handlers keep it between 1 and the goods store count.
     */
    private int buyAmount = 1;              //购买数量，默认值为1
    private ColorSelectAdapter colorSelectAdapter;
    private ColorSelectGridView colorSelectGridView;
    private List<SuitVehicleClassModel> goodsSuitVehicleclassList;
    /**
     * Applicable vehicle names with a newline after each one; for example, two names "A" and "B"
     * give "A\nB\n".
     */
    private String strGoodsSuitVehicleclass;
    private RelativeLayout rl_remind;
    private TextView tv_remind;
    private ImageView iv_remind_close;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * Reads the user and intent data, starts the requests, inflates the header, wires the banner
     * and list, and finds the bottom-bar views.
     */
    @Override
    protected void initViews() {
        // May be null when no user is stored; initData checks for that before reading the id.
        userModel = ConfigUtil.getInstate().getUserModel();
        // The goods id and the seller's chat account come from the starting intent and are used by
        // every request and the contact-seller action. The loaded detail sets the chat account again.
        goods_id = getIntent().getStringExtra("goods_id");
        hx_user_name = getIntent().getStringExtra("hx_user_name");
        hx_nick_name = getIntent().getStringExtra("hx_nick_name");
        initializeUserModel = ConfigUtil.getInstate().getInitializeUserModel();
        initializeClassify = initializeUserModel.getGoods_type();
        commentListModelList = new ArrayList<CommentListModel>();

        // Starts the detail and comment requests; their replies fill the header views that are
        // found below.
        initData();
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "发动机半总成", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));

        // The header is given AbsListView params because it becomes a ListView header row.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        headView = View.inflate(DetailActivity.this, R.layout.item_activity_detail_shop_header, null);
        headView.setLayoutParams(layoutParams);

        // The reminder bar belongs to the activity layout, not the header; its close button hides
        // it.
        rl_remind = (RelativeLayout)findViewById(R.id.rl_remind);
        tv_remind = (TextView)findViewById(R.id.tv_remind);
        iv_remind_close = (ImageView)findViewById(R.id.iv_remind_close);

        //轮播器
        shopRollViewPager = (RollPagerView) headView.findViewById(R.id.product_detail_banner_gallery);

        //设置播放时间间隔
        shopRollViewPager.setPlayDelay(3000);
        //设置动画时长
        shopRollViewPager.setAnimationDurtion(500);
        //设置圆点指示器颜色
        shopRollViewPager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));

        //设置适配器
        bannerArray = new ArrayList<ProductDetailImageUrlModel>();
        // The adapter gets the same list object that onSuccess later clears, refills and passes
        // back through setBannerArray.
        shopBannerAdapter = new ShopBannerAdapter(shopRollViewPager, bannerArray);
        shopRollViewPager.setAdapter(shopBannerAdapter);

        //headView
        tv_goods_name = (TextView) headView.findViewById(R.id.tv_goods_name);
        tv_goods_price = (TextView) headView.findViewById(R.id.tv_goods_price);
        tv_like_amount = (TextView) headView.findViewById(R.id.tv_like_amount);
        ll_consult = (RelativeLayout) headView.findViewById(R.id.ll_consult);
        iv_consult_head = (ImageView) headView.findViewById(R.id.iv_consult_head);
        tv_tel_number = (TextView) headView.findViewById(R.id.tv_tel_number);
        tv_parts_style = (TextView) headView.findViewById(R.id.tv_parts_style);
        tv_parts_number = (TextView) headView.findViewById(R.id.tv_parts_number);
        tv_product_warranty = (TextView) headView.findViewById(R.id.tv_product_warranty);
        tv_product_warranty_metre = (TextView) headView.findViewById(R.id.tv_product_warranty_metre);
        tv_inspection_cycle = (TextView) headView.findViewById(R.id.tv_inspection_cycle);
        tv_apply_models = (TextView) headView.findViewById(R.id.tv_apply_models);
        rl_activity_detail_more = (RelativeLayout) headView.findViewById(R.id.rl_activity_detail_more);
        more = (TextView) headView.findViewById(R.id.more);
        delete_amount = (TextView) headView.findViewById(R.id.delete_amount);
        buy_amount = (TextView) headView.findViewById(R.id.buy_amount);
        add_amount = (TextView) headView.findViewById(R.id.add_amount);
        // Shows the starting quantity before any plus or minus tap.
        buy_amount.setText(String.valueOf(buyAmount));
        parts_describe = (TextView) headView.findViewById(R.id.parts_describe);
        layout_comment = (RelativeLayout) headView.findViewById(R.id.layout_comment);
        praise_comment_count = (TextView) headView.findViewById(R.id.praise_comment_count);
        normal_comment_count = (TextView) headView.findViewById(R.id.normal_comment_count);
        bad_comment_count = (TextView) headView.findViewById(R.id.bad_comment_count);

        lv_detail_shop = (PullToRefreshListView) findViewById(R.id.lv_detail_shop);
        //禁用头部的刷新功能
        lv_detail_shop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ListView listView = lv_detail_shop.getRefreshableView();
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView after an adapter is set.
        listView.addHeaderView(headView);

        // The comment adapter shares commentListModelList, so notifyDataSetChanged after changing
        // that list redraws the rows.
        productDetailAdapter = new ProductDetailAdapter(this, commentListModelList);
        lv_detail_shop.setAdapter(productDetailAdapter);


        ll_contact_seller = (LinearLayout) findViewById(R.id.ll_contact_seller);  //联系卖家
        ll_collection = (LinearLayout) findViewById(R.id.ll_collection);          //收藏
        ll_take_call = (LinearLayout) findViewById(R.id.ll_take_call);            //打电话
        ll_add_shop_car = (LinearLayout) findViewById(R.id.ll_add_shop_car);      //加入购物车
        ll_ready_buy = (LinearLayout) findViewById(R.id.ll_ready_buy);            //立即购买

        // Collection icon; setHeadView and the collection success handler keep it in step with
        // is_collected.
        iv_clob = (ImageView) findViewById(R.id.iv_clob);

    }

    /**
     * Returning to this page, for example from chat or the order page, reloads the detail and
     * comments. The list is cleared first because the comment reply appends with addAll and would
     * otherwise duplicate rows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        commentListModelList.clear();
        initData();
    }

    /**
     * Sends the detail request (with the user id) and the comment request. user_id is set only
     * when a user model exists, otherwise it keeps its earlier value, null at first. Each reply
     * calls dismissWaittingDialog, so the dialog closes at whichever reply arrives first.
     */
    private void initData() {
        if (null != userModel){
            user_id = userModel.getUser_id();
        }
        showWaittingDialog();
        BasicRequestOperaction.getInstance().getGoodsDetail(this, this, goods_id, user_id);
        BasicRequestOperaction.getInstance().getGoodsComment(this, this, goods_id);
    }

    @Override
    protected void initEvent() {

        // Every clickable view routes to onClick; banner taps route to onItemClick(int).
        iv_remind_close.setOnClickListener(this);
        ll_consult.setOnClickListener(this);
        rl_activity_detail_more.setOnClickListener(this);
        ll_contact_seller.setOnClickListener(this);
        ll_collection.setOnClickListener(this);       //收藏
        ll_take_call.setOnClickListener(this);
        ll_add_shop_car.setOnClickListener(this);
        ll_ready_buy.setOnClickListener(this);
        delete_amount.setOnClickListener(this);
        add_amount.setOnClickListener(this);
        shopRollViewPager.setOnItemClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        // leftLayout belongs to the top bar, whose listener was set to this activity in initViews.
        switch (v.getId()) {
            case R.id.iv_remind_close:
                rl_remind.setVisibility(View.GONE);
                break;
            case R.id.ll_consult: //进入店铺
                // seller_id is added only once the detail has loaded; an earlier tap opens the
                // shop page without it.
                Intent intent = new Intent(this, BusinessShopActivity.class);
                if(detailModel != null) {
                    intent.putExtra("seller_id", detailModel.getSeller_id());
                }
                startActivity(intent);
                break;
            case R.id.leftLayout:
                finish();
                break;
            case R.id.rl_activity_detail_more: //展开或收起适用车型
                // When collapsed, a tap lifts the line limit to Integer.MAX_VALUE and shows the
                // tv_stop text; when expanded, a tap limits the text to one line and shows
                // tv_more.
                if (myState == SPREAD_STATE) {
                    tv_apply_models.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tv_apply_models.requestLayout();
                    myState = SHRINK_UP_STATE;
                    more.setText(getResources().getString(R.string.tv_more));
                } else if (myState == SHRINK_UP_STATE) {
                    tv_apply_models.setMaxLines(Integer.MAX_VALUE);
                    tv_apply_models.requestLayout();
                    myState = SPREAD_STATE;
                    more.setText(getResources().getString(R.string.tv_stop));
                }
                break;
            case R.id.ll_contact_seller:        //联系卖家
                // Seller and goods come from the loaded detail, so a tap before it has loaded does
                // nothing.
                if (detailModel == null) {
                    break;
                }
                if (OtherUtil.checkLoginStatus()) {
                    try {
                        // Adds the seller's chat account as a friend. A failure is only logged in
                        // debug builds, and the chat page still opens.
                        ChattingTool.getInstance().addNewFriendsMethod(hx_user_name, null);
                    } catch (HyphenateException e) {
                        if (LogUtils.isDebug) {
                            LogUtils.e("TAG", "添加好友失败");
                        }
                    }
                    // The card sent to chat holds the seller's mobile, chat account, name, head
                    // picture and id, plus the goods fields set below.
                    ShopDetail shopDetail = new ShopDetail(detailModel.getSeller_mobile(), hx_user_name,
                            detailModel.getSeller_name(), detailModel.getSeller_head_pic(),detailModel.getSeller_id());

                    //商品名称,现价,图片,卖家店铺头像
                    shopDetail.setGoods_name(detailModel.getGoods_name());
                    shopDetail.setGoods_shop_price(detailModel.getGoods_shop_price());
                    // The chat card carries only the first image of the goods, none if it has none.
                    if (!detailModel.getGoods_image_url().isEmpty()) {
                        shopDetail.setGoods_img_url(detailModel.getGoods_image_url().get(0).getImages_url());
                    }
                    shopDetail.setSeller_head_pic(detailModel.getSeller_head_pic());

                    Intent chatIntent = new Intent(this, ChatActivity.class);
                    chatIntent.putExtra("put_shopDetailModel", shopDetail);
                    // Flag value 2 is passed unchanged to ChatActivity.
                    chatIntent.putExtra("judge_chat_flag", 2);
                    startActivity(chatIntent);
                    // Stores or updates the same card after the chat page has been started.
                    DBManger.getInstance().checkAndUpdateData(shopDetail);
                } else {
                    ToastUtils.show(this, "用户还没登录，请登录账户");
                }
                break;
            case R.id.ll_collection: //收藏
                if (OtherUtil.checkLoginStatus()) {
                    // The current flag is sent as is: "0" sends "0" and "1" sends "1". The success
                    // handler flips is_collected, so a second tap before the reply sends the same
                    // value again.
                    if (is_collected.equals("0")) {
                        BasicRequestOperaction.getInstance().addCollection(this, this, userModel.getUser_id(), userModel.getUser_token(), goods_id, "0");
                    } else if (is_collected.equals("1")) {
                        BasicRequestOperaction.getInstance().addCollection(this, this, userModel.getUser_id(), userModel.getUser_token(), goods_id, "1");
                    }
                } else {
                    ToastUtils.show(this, "用户还没登录，请登录账户");
                }
                break;
            case R.id.ll_take_call:    //打电话
                // The seller's number comes from the loaded detail.
                if (detailModel == null) {
                    break;
                }
                if (OtherUtil.checkLoginStatus()) {
                    // Calls the seller number only when a user is logged in.
                    OtherUtil.getInstance(this).intentToCall(this, detailModel.getSeller_mobile());
                } else {
                    ToastUtils.show(this, "用户还没登录，请登录账户");
                }
                break;
            case R.id.ll_add_shop_car:   //添加到购物车
                if (OtherUtil.checkLoginStatus()) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("user_id", userModel.getUser_id());
                    hashMap.put("user_token", userModel.getUser_token());
                    hashMap.put("goods_id", goods_id);
                    hashMap.put("goods_num", String.valueOf(buyAmount));
                    // Unix time in seconds. The map holds the same four values that are passed to
                    // addShopCarMethod, so they are signed together with this time; changing a
                    // request value without the map would mismatch the sign.
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    String sign = AppSignUtil.getInstate().getAppSign(hashMap, time, "autoParts");
                    BasicRequestOperaction.getInstance().addShopCarMethod(this, this, userModel.getUser_id(), userModel.getUser_token(), goods_id, String.valueOf(buyAmount), time, sign);
                } else {
                    ToastUtils.show(this, "用户还没登录，请登录账户");
                }
                break;
            case R.id.ll_ready_buy:   //立即购买
                if (OtherUtil.checkLoginStatus()) {
                    Intent intentConfirmOrder = new Intent(this, ConfirmOrderActivity.class);
                    // The order page gets pay flag 1, the goods id and the quantity as a string.
                    intentConfirmOrder.putExtra("put_pay_flag", 1);
                    intentConfirmOrder.putExtra("put_goods_id", goods_id);
                    intentConfirmOrder.putExtra("put_goods_number", String.valueOf(buyAmount));
                    startActivity(intentConfirmOrder);
                } else {
                    ToastUtils.show(this, "用户还没登录，请登录账户");
                }
                break;
            case R.id.delete_amount:
                // The quantity never drops below 1; a tap at 1 does nothing.
                if (buyAmount > 1) {
                    --buyAmount;
                    buy_amount.setText(String.valueOf(buyAmount));
                }
                break;
            case R.id.add_amount:
                // buyAmount never goes above the store count parsed from the detail. At that limit
                // a toast is shown instead. Before the detail has loaded the tap does nothing.
                if (detailModel == null) {
                    break;
                }
                // Integer.parseInt throws NumberFormatException if the store count is not a whole
                // number. For example, with a store count of "3", taps raise the quantity 1→2→3
                // and the fourth tap shows the toast.
                if (buyAmount < Integer.parseInt(detailModel.getGoods_store_count())) {
                    ++buyAmount;
                    buy_amount.setText(String.valueOf(buyAmount));
                } else {
                    ToastUtils.show(this, R.string.store_not_enough);
                }
                break;
            default:
                break;
        }

    }



    /**
     * Taps on list rows are not handled.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Dispatches on apiTag through separate ifs, so exactly the handler for the matching request
     * runs.
     */
    @Override
    public void onSuccess(String apiTag, Object data) {
        dismissWaittingDialog();
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_GetGoodsDetail.getId())) {
            GoodDetailResponse response = (GoodDetailResponse) data;
            // The chat account from the reply replaces the one passed in the intent.
            detailModel = response.getData();
            hx_user_name = detailModel.getHx_user_name();
            is_collected = detailModel.getIs_collected();
            // Integer.parseInt throws NumberFormatException if the collect count is not numeric.
            collectedCounts = Integer.parseInt(detailModel.getCollect_count());
            goodsSuitVehicleclassList = new ArrayList<SuitVehicleClassModel>();
            // The reply's list replaces the empty list created on the line above.
            goodsSuitVehicleclassList = detailModel.getGoods_suit_vehicleclass_list();
            strGoodsSuitVehicleclass = "";
            for (int i = 0; i < goodsSuitVehicleclassList.size(); i++){
                strGoodsSuitVehicleclass = strGoodsSuitVehicleclass + goodsSuitVehicleclassList.get(i).getVehicleclass_name() + "\n";
            }

            // Refills the list that the adapter shares instead of replacing it, then hands it back
            // so the banner redraws.
            bannerArray.clear();
            bannerArray.addAll(detailModel.getGoods_image_url());
            shopBannerAdapter.setBannerArray(bannerArray);

            setHeadView();
        }
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_GetGoodsComment.getId())) {
            GetGoodsCommentResponse response = (GetGoodsCommentResponse) data;
            getGoodsCommentModel = response.getData();
            // Appends to the current rows, so it relies on onRestart clearing them before a
            // reload.
            commentListModelList.addAll(getGoodsCommentModel.getComment_list());
            productDetailAdapter.notifyDataSetChanged();
            // Refreshes the comment counts; the detail part is filled too if that reply has
            // already arrived.
            setHeadView();
        }
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            // Flips based on the state before the request. For example, "0" becomes "1", the red
            // icon is shown and the count rises by one.
            if (is_collected.equals("1")) {
                is_collected = "0";
                iv_clob.setImageResource(R.mipmap.icon_colb);
                collectedCounts--;
            } else if (is_collected.equals("0")) {
                is_collected = "1";
                iv_clob.setImageResource(R.mipmap.icon_colb_red);
                collectedCounts++;
            }
            tv_like_amount.setText(String.valueOf(collectedCounts));
        }
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_AddShopCarRequest.getId())) {
            AddShopCarResponse addShopCarResponse = (AddShopCarResponse) data;
            // The reply's data text is shown as the toast.
            ToastUtils.show(this, addShopCarResponse.getData());
        }
    }

    /**
     * Every error closes the waiting dialog; only the detail, comment and collection tags are
     * handled below.
     */
    @Override
    public void onError(String apiTag, int code, String msg) {
        dismissWaittingDialog();
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_GetGoodsDetail.getId())) {
            ToastUtils.show(this, msg);
        }
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_GetGoodsComment.getId())) {
            // Hides the comment summary and leaves the list with one empty model, so the adapter
            // holds exactly one row.
            CommentListModel commentListModel = new CommentListModel();
            layout_comment.setVisibility(View.GONE);
            commentListModelList.clear();
            commentListModelList.add(commentListModel);
            productDetailAdapter.notifyDataSetChanged();
        }
        if (StringUtils.isEquals(apiTag, ApiInterfaceTool.API_AddDeleteCollection.getId())) {
            ToastUtils.show(this, msg);
        }
    }

    /**
     * Fills the header from whichever models are non-null, then syncs the collection icon.
     */
    private void setHeadView() {
        // top的title
        if (detailModel != null) {
            getTopBarView().setTitle(detailModel.getGoods_name());
            // 设置商品名字
            tv_goods_name.setText(detailModel.getGoods_name());
            // 设置商品的价格
            if (StringUtils.isEquals(detailModel.getGoods_shop_price(), "0")) {
                tv_goods_price.setText("￥面议");
            } else {
                tv_goods_price.setText("￥" + detailModel.getGoods_shop_price());
            }
            // 喜欢数
            tv_like_amount.setText(detailModel.getCollect_count());
            //    产品分类
            tv_parts_style.setText(detailModel.getGoods_classify());
            // 商品OEM编号
            tv_parts_number.setText(detailModel.getGoods_oem_code());
            // 产品质保期、产品质保期文字
            //    质保公里数、质保公里数文字
            if (detailModel.getGoods_is_guaranteed().equals("0")) {
                tv_product_warranty.setText(getResources().getString(R.string.no_guaranteed));
            }
            if (detailModel.getGoods_is_guaranteed().equals("1")) {
                tv_product_warranty.setText(getResources().getString(R.string.product_warranty_time) + detailModel.getGoods_guaranteed_date());
                tv_product_warranty_metre.setText(getResources().getString(R.string.product_warranty_metre) + detailModel.getGoods_guaranteed_km());
            }
            // 检验周期
            tv_inspection_cycle.setText(detailModel.getGoods_acceptance_time() + getResources().getString(R.string.goods_acceptance_time_unit));
            //      描述文字简介
            parts_describe.setText(detailModel.getGoods_content());
            tv_apply_models.setText(strGoodsSuitVehicleclass);
            tv_tel_number.setText(detailModel.getSeller_mobile());

            // 设置头像
            if(detailModel.getSeller_head_pic() == null){
                iv_consult_head.setImageResource(R.mipmap.consult_head);
            }else{
                BitmapUtils.getInstance().loadFilletRectangle(this, iv_consult_head, detailModel.getSeller_head_pic(), R.mipmap.consult_head, 10);
            }

        }
        // 设置评论 getGoodsCommentModel
        if (getGoodsCommentModel != null) {
            // An empty count is shown as 0; for example, "" gives the praise label plus "(0)", and
            // "12" gives the label plus "(12)".
            if (StringUtils.isEmpty(getGoodsCommentModel.getPraise_comment())) {
                praise_comment_count.setText(getString(R.string.praise_comment) + "(" + "0" + ")");
            } else {
                praise_comment_count.setText(getString(R.string.praise_comment) + "(" + getGoodsCommentModel.getPraise_comment() + ")");
            }
            if (StringUtils.isEmpty(getGoodsCommentModel.getNormal_comment())) {
                normal_comment_count.setText(getString(R.string.normal_comment) + "(" + "0" + ")");
            } else {
                normal_comment_count.setText(getString(R.string.normal_comment) + "(" + getGoodsCommentModel.getNormal_comment() + ")");
            }
            if (StringUtils.isEmpty(getGoodsCommentModel.getBad_comment())) {
                bad_comment_count.setText(getString(R.string.bad_comment) + "(" + "0" + ")");
            } else {
                bad_comment_count.setText(getString(R.string.bad_comment) + "(" + getGoodsCommentModel.getBad_comment() + ")");
            }

        }

        // Runs even before either model arrives, so the icon always matches is_collected.
        if (is_collected.equals("1")) {
            iv_clob.setImageResource(R.mipmap.icon_colb_red);
        } else {
            iv_clob.setImageResource(R.mipmap.icon_colb);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests registered for this activity when it is destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * 轮播图片点击事件
     *
     * @param postion
     */
    @Override
    public void onItemClick(int postion) {
        // Builds the URL list in banner order, so the tapped position indexes the same image in
        // the viewer.
        List<String> bannerList = new ArrayList<String>();
        for (int i = 0; i < bannerArray.size(); i++){
            bannerList.add(bannerArray.get(i).getImages_url());
        }
        imageBrower(postion, bannerList);
    }
    /**
     * Opens the image viewer at the given index. ArrayList implements Serializable, so the cast
     * lets the list travel as one intent extra.
     */
    protected void imageBrower(int position, List<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", (Serializable) urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

}
