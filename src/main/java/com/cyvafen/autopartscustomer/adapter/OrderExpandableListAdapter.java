/*
 * Binds a list of orders to an expandable list in which each order is a group. The group row shows
 * the seller header, and each order's children are its goods rows, with the last child position
 * drawn as a summary row with up to three action buttons. Row taps open the shop or a detail
 * screen. The screen is picked from the tab value passed to the constructor and, on tab 0, from
 * the order's type and status. Summary buttons carry a TagModel with the group position and an
 * action code, and one shared onClickListener hands a trimmed copy of the order to whichever of
 * three optional callbacks the owner registered through the setters.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailFirst;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailSecond;
import com.cyvafen.autopartscustomer.activity.person.AfterSaleDetailThird;
import com.cyvafen.autopartscustomer.activity.person.EvaluateCenterActivity;
import com.cyvafen.autopartscustomer.activity.person.ExitGoodsApplyActivity;
import com.cyvafen.autopartscustomer.activity.person.WaitPayDetail;
import com.cyvafen.autopartscustomer.activity.person.WaitReceiptDetail;
import com.cyvafen.autopartscustomer.activity.shop.BusinessShopActivity;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.List;

/**
 * 订单列表各tab页面 共用一个adapter
 */

public class OrderExpandableListAdapter extends BaseExpandableListAdapter {

    //区分订单状态
    private int getOrderStatus = 0;
    /**
     * Used to inflate every row and to start every screen. The intents built here add no
     * FLAG_ACTIVITY_NEW_TASK, so Android expects this to be an Activity context for startActivity
     * to succeed.
     */
    private Context context;
    /**
     * Held by reference, not copied, so counts, positions and the orders handed to the button
     * callbacks always reflect the caller's current list. Every order must have a non-null goods
     * list, because getChildrenCount and getChildType call size() on it.
     */
    private List<OrderModel> list;
    /**
     * View type for a goods row: every child position except the last in its group.
     */
    private static final int TYPE_TOP = 1;
    /**
     * View type for the summary row at the last child position. Both values stay below
     * getChildTypeCount's 10, which the list view requires of every type it is given.
     */
    private static final int TYPE_BOTTOM = 3;

    /**
     * The three callbacks start as null and are set only through the setters at the end of the
     * class. onClickListener checks each one for null, so a button whose callback is unset does
     * nothing visible.
     */
    LeftBtnListener leftBtnListener;
    MiddleBtnListener middleBtnListener;
    RightBtnListener rightBtnListener;

    /**
     * getOrderStatus selects the tab behaviour of goods-row taps. The tap switch handles 0 to 5;
     * any other value makes the tap open nothing, while the buttons still work.
     */
    public OrderExpandableListAdapter(Context context, List<OrderModel> list, int getOrderStatus) {
        this.context = context;
        this.list = list;
        this.getOrderStatus = getOrderStatus;
    }

    /**
     * Group ids are plain positions, and hasStableIds reports them as stable.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Example: the third order gets id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so the same id appears in every group. For example,
        // child 0 of group 0 and child 0 of group 4 both get id 0.
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // One group per order. An empty list gives zero groups and no rows.
        return list.size();
    }

    /**
     * Counts every goods entry, and the last position is later drawn as the summary row instead of
     * a goods row. Example: 3 goods give 3 children, two goods rows plus one summary. An order
     * with an empty goods list gets no children, and so no summary or buttons.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getOrder_goods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the live OrderModel from the list, not a copy.
        return list.get(groupPosition);
    }

    /**
     * Header row for one order: seller logo, seller name and order status name. Tapping it opens
     * the seller's shop.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Set in either branch below before it is used.
        OrderGroupViewHolder groupViewHolder = null;
        // Final so the click listener below can capture the order bound at this position.
        final OrderModel orderModel = list.get(groupPosition);
        //最外层的模型
        if (null != convertView) {
            groupViewHolder = (OrderGroupViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the list view supplies the layout params when it adds
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item_header, null);
            groupViewHolder = new OrderGroupViewHolder();
            groupViewHolder.companyImage = (ImageView) convertView.findViewById(R.id.order_item_header_headerImage);
            groupViewHolder.companyName = (TextView) convertView.findViewById(R.id.order_item_header_company);
            groupViewHolder.saleStatus = (TextView) convertView.findViewById(R.id.order_item_header_status);
            // Saving the holder in the tag is what lets the next bind of a reused header skip
            // findViewById.
            convertView.setTag(groupViewHolder);
        }

        //进入商铺详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessShopActivity.class);
                // The shop screen receives only the seller id from the order.
                intent.putExtra("seller_id", orderModel.getSeller_id());
                context.startActivity(intent);
            }
        });

        groupViewHolder.companyName.setText(orderModel.getSeller_name());
        groupViewHolder.saleStatus.setText(orderModel.getOrder_status_name());
        // Both fields above and the image are set on every bind, so nothing from a previously
        // shown order survives reuse.
        BitmapUtils.getInstance().loadCircleImage(context, groupViewHolder.companyImage,
                orderModel.getSeller_head_pic());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Also returns the last goods entry, even though its position is drawn as the summary row.
        return list.get(groupPosition).getOrder_goods_list().get(childPosition);
    }

    /**
     * Draws either a goods row or the summary row, chosen by getChildType. A reused view is taken
     * over only if its tag holds the holder for the needed type; otherwise a fresh layout is
     * inflated. Nothing is bound when the position is past the goods list, and convertView is then
     * returned as passed.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        OrderChildViewHolderTop childViewHolderTop = null;
        OrderChildViewHolderBottom childViewHolderBottom = null;
        // Final because the listeners created in this method capture it. Example: for 3 goods,
        // positions 0 and 1 give TYPE_TOP and position 2 gives TYPE_BOTTOM.
        final int type = getChildType(groupPosition, childPosition);
        final OrderModel orderModel = list.get(groupPosition);
        // Guards the get() below against a position beyond the current goods list.
        if (orderModel.getOrder_goods_list().size() > childPosition) {
            // The goods entry bound to this row, captured by the return and evaluation listeners.
            final OrderGoodsModel goodsModel = orderModel.getOrder_goods_list().get(childPosition);
            if (type == TYPE_TOP) {
                // The instanceof test matters because a reused view may have been a summary row.
                // Casting its tag to the goods holder would throw, so a mismatch falls through to
                // inflating a new goods layout.
                if (null != convertView && null != convertView.getTag() &&
                        convertView.getTag() instanceof OrderChildViewHolderTop) {
                    if (convertView.getTag() instanceof OrderChildViewHolderTop) {
                        childViewHolderTop = (OrderChildViewHolderTop) convertView.getTag();
                    }
                } else {
                    // Fresh goods layout. Its holder is filled once here and kept in the tag.
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item_middle, null);
                    childViewHolderTop = new OrderChildViewHolderTop();
                    childViewHolderTop.goodsImage = (ImageView) convertView.findViewById(R.id.order_item_middle_Image);
                    childViewHolderTop.goodsName = (TextView) convertView.findViewById(R.id.order_item_middle_name);
                    childViewHolderTop.goodsCount = (TextView) convertView.findViewById(R.id.order_item_middle_number);
                    childViewHolderTop.goodsCode = (TextView) convertView.findViewById(R.id.order_item_middle_color);
                    childViewHolderTop.goodsPrice = (TextView) convertView.findViewById(R.id.order_item_middle_price);
                    childViewHolderTop.exitGoods = (Button) convertView.findViewById(R.id.order_item_middle_exit);
                    convertView.setTag(childViewHolderTop);
                }

                // Name, count, code and price are set on every bind, so reused rows never show
                // another order's goods.
                childViewHolderTop.goodsName.setText(goodsModel.getGoods_name());
                // Shown with a prefix; for example goods_num 2 shows as 数量:2.
                childViewHolderTop.goodsCount.setText("数量:" + goodsModel.getGoods_num());
                childViewHolderTop.goodsCode.setText("配件编码：" + goodsModel.getGoods_oem_code());
                // Example: goods_fee 35.5 shows as ¥ 35.5.
                childViewHolderTop.goodsPrice.setText("¥ " + goodsModel.getGoods_fee());
                // Image loaded with rounded corners through BitmapUtils, using the goods image
                // url.
                BitmapUtils.getInstance().loadFilletRectangle(context, childViewHolderTop.goodsImage,
                        goodsModel.getImages_url(), 0);

                //如果是配件订单 显示退货按钮
                // Hidden first, so a recycled row shows it only for the statuses below.
                childViewHolderTop.exitGoods.setVisibility(View.GONE);
                // The per-goods button appears only for order type "1". Status "2" and "3" show
                // 申请退货, status "4" shows 评价晒单 while the goods' is_comment is "0", and every other
                // status keeps the button hidden from the step above.
                if (StringUtils.isEquals(orderModel.getOrder_type(), "1")) {
                    // order_status must be non-null here, since a switch on a null String throws
                    // NullPointerException.
                    switch (orderModel.getOrder_status()) {
                        case "2":
                            childViewHolderTop.exitGoods.setVisibility(View.VISIBLE);
                            childViewHolderTop.exitGoods.setText("申请退货");
                            // Builds a ShopDetail from the order's seller fields and opens
                            // ExitGoodsApplyActivity with the goods, shop detail and order. Each
                            // of these goes through Intent.putExtra, so each model must be
                            // Serializable or Parcelable to compile.
                            childViewHolderTop.exitGoods.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ShopDetail shopDetail = new ShopDetail(orderModel.getSeller_mobile(),
                                            orderModel.getSeller_hx_user_name(),
                                            orderModel.getSeller_hx_nick_name(),
                                            orderModel.getSeller_head_pic());
                                    Intent intentExitGoods = new Intent(context, ExitGoodsApplyActivity.class);
                                    intentExitGoods.putExtra("put_goodsModel", goodsModel);
                                    intentExitGoods.putExtra("put_shopDetailModel", shopDetail);
                                    intentExitGoods.putExtra("put_orderModel", orderModel);
                                    context.startActivity(intentExitGoods);
                                }
                            });

                            break;
                        // Same button text and same screen with the same extras as status "2".
                        case "3":
                            //待退货
                            childViewHolderTop.exitGoods.setVisibility(View.VISIBLE);
                            childViewHolderTop.exitGoods.setText("申请退货");
                            childViewHolderTop.exitGoods.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ShopDetail shopDetail = new ShopDetail(orderModel.getSeller_mobile(),
                                            orderModel.getSeller_hx_user_name(),
                                            orderModel.getSeller_hx_nick_name(),
                                            orderModel.getSeller_head_pic());
                                    Intent intentExitGoods = new Intent(context, ExitGoodsApplyActivity.class);
                                    intentExitGoods.putExtra("put_goodsModel", goodsModel);
                                    intentExitGoods.putExtra("put_shopDetailModel", shopDetail);
                                    intentExitGoods.putExtra("put_orderModel", orderModel);
                                    context.startActivity(intentExitGoods);
                                }
                            });

                            break;
                        case "4":
                            // is_comment "0" shows the evaluation button. Any other value hides
                            // it.
                            if (goodsModel.getIs_comment().equals("0")) {
                                childViewHolderTop.exitGoods.setVisibility(View.VISIBLE);
                                childViewHolderTop.exitGoods.setText("评价晒单");
                                // Opens EvaluateCenterActivity with the goods entry and its order;
                                // no ShopDetail is sent on this path.
                                childViewHolderTop.exitGoods.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转到评价界面
                                        Intent intent = new Intent(context, EvaluateCenterActivity.class);
                                        intent.putExtra("put_goodsModel", goodsModel);
                                        intent.putExtra("put_orderModel", orderModel);
                                        context.startActivity(intent);
                                    }
                                });
                            } else {
                                childViewHolderTop.exitGoods.setVisibility(View.GONE);
                            }
                            break;
                    }
                }

                //进入订单详情
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the adapter's tab value when the tap happens, not when the row was
                        // bound.
                        switch (getOrderStatus) {
                            case 1:
                                //待付款
                                Intent intentPay = new Intent(context, WaitPayDetail.class);
                                intentPay.putExtra("put_orderSn", orderModel.getOrder_sn());
                                context.startActivity(intentPay);
                                break;
                            case 2:
                                Intent intentReceipt = new Intent(context, WaitPayDetail.class);
                                intentReceipt.putExtra("put_orderSn", orderModel.getOrder_sn());
                                context.startActivity(intentReceipt);
                                break;
                            case 3:
                                //待收货
                                Intent intentWaitReceipt = new Intent(context, WaitReceiptDetail.class);
                                intentWaitReceipt.putExtra("put_orderSn", orderModel.getOrder_sn());
                                intentWaitReceipt.putExtra("put_orderStatus", getOrderStatus);
                                intentWaitReceipt.putExtra("put_orderModel", orderModel);
                                context.startActivity(intentWaitReceipt);
                                break;
                            case 4:
                                Intent intentWaitEvaluate = new Intent(context, WaitReceiptDetail.class);
                                intentWaitEvaluate.putExtra("put_orderSn", orderModel.getOrder_sn());
                                intentWaitEvaluate.putExtra("put_orderStatus", getOrderStatus);
                                intentWaitEvaluate.putExtra("put_orderModel", orderModel);
                                context.startActivity(intentWaitEvaluate);
                                break;
                            case 0:
                                //全部
                                Intent intent = new Intent();
                                // Type "1" mapping: "0" and "1" open WaitPayDetail, "2" and "4"
                                // open WaitReceiptDetail, and "-2" opens AfterSaleDetailThird. Any
                                // other status, such as "-1" or "3", sets no class, so nothing
                                // opens.
                                if (StringUtils.isEquals(orderModel.getOrder_type(), "1")) {
                                    switch (orderModel.getOrder_status()) {
                                        case "0":
                                            //未付款
                                            intent.setClass(context, WaitPayDetail.class);
                                            intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                            break;
                                        case "1":
                                            //待发货
                                            intent.setClass(context, WaitPayDetail.class);
                                            intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                            break;
                                        case "2":
                                            //待收货
                                            intent.setClass(context, WaitReceiptDetail.class);
                                            intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                            // On this tab put_orderStatus carries the int tab
                                            // value 0, while the type "2" branches below put a
                                            // String status under the same key.
                                            intent.putExtra("put_orderStatus", getOrderStatus);
                                            intent.putExtra("put_orderModel", orderModel);
                                            break;
                                        case "4":
                                            //待评价
                                            intent.setClass(context, WaitReceiptDetail.class);
                                            intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                            intent.putExtra("put_orderStatus", getOrderStatus);
                                            intent.putExtra("put_orderModel", orderModel);
                                            break;
                                        case "-2":
                                            //已取消
                                            intent.setClass(context, AfterSaleDetailThird.class);
                                            intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                            // The cancelled screen receives the String "-2" rather
                                            // than the tab value.
                                            intent.putExtra("put_orderStatus", "-2");
                                            break;
                                    }

                                }
                                // Type "2" mapping: "1" and any unlisted status open
                                // AfterSaleDetailFirst; "3" opens AfterSaleDetailThird; "0", "2",
                                // "4", "5", "6" and "7" open AfterSaleDetailSecond. Example:
                                // status "7" opens AfterSaleDetailSecond with put_orderStatus "5",
                                // the same value sent for "5" and "6".
                                if (StringUtils.isEquals(orderModel.getOrder_type(), "2")) {
                                    switch (orderModel.getOrder_status()) {
                                        case "0":
                                            //未审核
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "0");
                                            break;
                                        case "1":
                                            //商家已确认
                                            intent.setClass(context, AfterSaleDetailFirst.class);
                                            intent.putExtra("put_orderStatus", "1");
                                            break;
                                        case "2":
                                            //商家已拒绝
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "2");
                                            break;
                                        case "3":
                                            //已完成
                                            intent.setClass(context, AfterSaleDetailThird.class);
                                            intent.putExtra("put_orderStatus", "3");
                                            break;
                                        case "4":
                                            //已取消
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "4");
                                            break;
                                        case "5":
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "5");
                                            break;
                                        case "6":
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "5");
                                            break;
                                        case "7":
                                            //平台用户同意
                                            intent.setClass(context, AfterSaleDetailSecond.class);
                                            intent.putExtra("put_orderStatus", "5");
                                            break;
                                        default:
                                            // The default branch adds no put_orderStatus extra,
                                            // only the sn and order added after the switch.
                                            intent.setClass(context, AfterSaleDetailFirst.class);
                                            break;
                                    }
                                    // Added after the switch, so every type "2" status carries the
                                    // sn and the full order.
                                    intent.putExtra("put_orderSn", orderModel.getOrder_sn());
                                    intent.putExtra("put_orderModel", orderModel);
                                }
                                //未匹配到详情页的状态不跳转
                                if (intent.getComponent() != null) {
                                    context.startActivity(intent);
                                }
                                break;

                            // Tab 5 handles only two cases: a type "1" order with status "-2", and
                            // any type "2" order. Other rows on this tab open nothing when tapped.
                            case 5:
                                if (StringUtils.isEquals(orderModel.getOrder_type(), "1") &&
                                        StringUtils.isEquals(orderModel.getOrder_status(), "-2")) {
                                    Intent intentCancel = new Intent(context, AfterSaleDetailThird.class);
                                    intentCancel.putExtra("put_orderSn", orderModel.getOrder_sn());
                                    intentCancel.putExtra("put_orderStatus", "-2");
                                    context.startActivity(intentCancel);
                                }

                                // Same status-to-screen mapping as the type "2" branch on tab 0.
                                // Here the intent is started without a component check, which is
                                // sound because every branch, the default included, sets a class.
                                if (StringUtils.isEquals(orderModel.getOrder_type(), "2")) {
                                    Intent intentAfterSale = new Intent();
                                    switch (orderModel.getOrder_status()) {
                                        case "0":
                                            //未审核
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "0");
                                            break;
                                        case "1":
                                            //商家已确认
                                            intentAfterSale.setClass(context, AfterSaleDetailFirst.class);
                                            intentAfterSale.putExtra("put_orderStatus", "1");
                                            break;
                                        case "2":
                                            //商家已拒绝
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "2");
                                            break;
                                        case "3":
                                            //已完成
                                            intentAfterSale.setClass(context, AfterSaleDetailThird.class);
                                            intentAfterSale.putExtra("put_orderStatus", "3");
                                            break;
                                        case "4":
                                            //已取消
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "4");
                                            break;
                                        case "5":
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "5");
                                            break;
                                        case "6":
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "5");
                                            break;
                                        case "7":
                                            //平台用户同意
                                            intentAfterSale.setClass(context, AfterSaleDetailSecond.class);
                                            intentAfterSale.putExtra("put_orderStatus", "5");
                                            break;
                                        default:
                                            intentAfterSale.setClass(context, AfterSaleDetailFirst.class);
                                            break;
                                    }
                                    intentAfterSale.putExtra("put_orderSn", orderModel.getOrder_sn());
                                    intentAfterSale.putExtra("put_orderModel", orderModel);
                                    context.startActivity(intentAfterSale);
                                }
                                break;

                        }
                    }
                });

            } else {
                //使用到底部view 必须要从新设置监听
                childViewHolderBottom = null;
                // Same type check as the goods branch: a reused goods row is never cast to the
                // summary holder.
                if (null != convertView && null != convertView.getTag() &&
                        convertView.getTag() instanceof OrderChildViewHolderBottom) {
                    if (convertView.getTag() instanceof OrderChildViewHolderBottom) {
                        childViewHolderBottom = (OrderChildViewHolderBottom) convertView.getTag();
                    }
                } else {
                    // Fresh summary layout holding the total text and three buttons.
                    childViewHolderBottom = new OrderChildViewHolderBottom();
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_item_bottom, null);
                    childViewHolderBottom.allText = (TextView) convertView.findViewById(R.id.order_item_bottom_text);
                    childViewHolderBottom.btn1 = (Button) convertView.findViewById(R.id.order_item_bottom_btn1);
                    childViewHolderBottom.btn2 = (Button) convertView.findViewById(R.id.order_item_bottom_btn2);
                    childViewHolderBottom.btn3 = (Button) convertView.findViewById(R.id.order_item_bottom_btn3);
                    convertView.setTag(childViewHolderBottom);
                }

                // Built from order-level fields, not by summing the goods rows. Example: goods_num
                // 3 and order_fee 120 give 共3件商品，实付款¥120.
                childViewHolderBottom.allText.setText("共" + orderModel.getGoods_num() + "件商品，实付款¥" + orderModel.getOrder_fee());

                //配件订单的底部按钮
                if (StringUtils.isEquals(orderModel.getOrder_type(), "1")) {
                    switch (orderModel.getOrder_status()) {
                        case "-2":
                            //已取消 (平台)
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);
                            childViewHolderBottom.btn1.setText("联系商家");
                            // The tag records the group position at bind time plus the action
                            // code. onClickListener reads both back to find the order and to pass
                            // the code on.
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            // All buttons share the single onClickListener, which tells them apart
                            // by view id.
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            break;
                        case "-1":
                            //已取消 (商家)
                            childViewHolderBottom.btn1.setVisibility(View.GONE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);
                            break;

                        case "0":
                            //待付款
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);
                            childViewHolderBottom.btn1.setText("取消订单");
                            childViewHolderBottom.btn2.setText("立即付款");
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 10));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 11));
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "1":
                            //待发货
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("退款");
                            childViewHolderBottom.btn2.setText("联系商家");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 13));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 12));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "2":
                            //待收货
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.VISIBLE);

                            childViewHolderBottom.btn1.setText("确认收货");

                            childViewHolderBottom.btn3.setText("延长验货期");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 14));
                            childViewHolderBottom.btn3.setTag(new TagModel(groupPosition, 16));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);

                            // An order already extended gets btn3 dimmed to 0.6 alpha, with no
                            // listener and disabled. Otherwise it is full alpha and clickable.
                            // Both branches set alpha and listener, so the state is reset on every
                            // reused row.
                            if (!orderModel.isExtended()) {
                                childViewHolderBottom.btn3.setAlpha(1.0f);
                                childViewHolderBottom.btn3.setOnClickListener(onClickListener);

                            } else {
                                childViewHolderBottom.btn3.setAlpha(0.6f);
                                childViewHolderBottom.btn3.setOnClickListener(null);
                            }
                            // Applied after the alpha and listener so the disabled state always
                            // matches isExtended for this bind.
                            childViewHolderBottom.btn3.setEnabled(!orderModel.isExtended());
                            break;
                        case "3":
                            //待退货
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.VISIBLE);

                            childViewHolderBottom.btn1.setText("确认付款");

                            childViewHolderBottom.btn3.setText("延长验货期");

                            // Status "3" sends code 23 from btn1, while status "2" sends 14 from
                            // the same button.
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 23));
                            childViewHolderBottom.btn3.setTag(new TagModel(groupPosition, 16));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            // Same extend handling as status "2", with the same code 16 on btn3.
                            if (!orderModel.isExtended()) {
                                childViewHolderBottom.btn3.setAlpha(1.0f);
                                childViewHolderBottom.btn3.setOnClickListener(onClickListener);

                            } else {
                                childViewHolderBottom.btn3.setAlpha(0.6f);
                                childViewHolderBottom.btn3.setOnClickListener(null);
                            }
                            childViewHolderBottom.btn3.setEnabled(!orderModel.isExtended());
                            break;
                        case "4":
                            //待评价
                            childViewHolderBottom.btn1.setVisibility(View.GONE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);
                            childViewHolderBottom.btn2.setText("联系商家");
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                    }
                }

                //退货订单的底部按钮
                if (StringUtils.isEquals(orderModel.getOrder_type(), "2")) {
                    switch (orderModel.getOrder_status()) {
                        case "0":
                            //审核中 取消退货
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn2.setText("取消退货");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 18));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "1":
                            //商家已确认 快递退回
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn2.setText("输入运单号");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 19));


                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "2":
                            //商家已拒绝 只联系商家
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            break;
                        case "3":
                            //只联系商家
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            break;
                        case "4":
                            //已取消
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn2.setText("提起申诉");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 20));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "5":
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn2.setText("取消申述");

                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn2.setTag(new TagModel(groupPosition, 21));

                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            childViewHolderBottom.btn2.setOnClickListener(onClickListener);
                            break;
                        case "6":
                            //只联系商家
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            break;
                        case "7":
                            //只联系商家
                            childViewHolderBottom.btn1.setVisibility(View.VISIBLE);
                            childViewHolderBottom.btn2.setVisibility(View.GONE);
                            childViewHolderBottom.btn3.setVisibility(View.GONE);

                            childViewHolderBottom.btn1.setText("联系商家");
                            childViewHolderBottom.btn1.setTag(new TagModel(groupPosition, 12));
                            childViewHolderBottom.btn1.setOnClickListener(onClickListener);
                            break;
                    }
                }

            }
        }

        // Either the bound row or, when the position guard failed, the view exactly as it was
        // passed in.
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Reported count of child view types. Only 1 and 3 are ever returned, and both must stay
        // below this value.
        return 10;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Read live, so a goods list changed after the last notify shifts which position counts as
        // last.
        int size = list.get(groupPosition).getOrder_goods_list().size();
        // Only the last position is the summary row. Example: size 4 makes position 3 TYPE_BOTTOM
        // and positions 0 to 2 TYPE_TOP. An empty goods list produces no children, so this is
        // never asked about one.
        if ((childPosition + 1) == size) {
            //最后一条
            return TYPE_BOTTOM;
        } else {
            return TYPE_TOP;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, summary rows included, is reported as selectable to the list view.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that the position-based ids from getGroupId and getChildId identify
        // items.
        return true;
    }

    //全部订单的adapter外层显示
    private class OrderGroupViewHolder {
        /**
         * Holder kept in a header row's tag so rebinding does not repeat findViewById.
         */
        private ImageView companyImage;
        private TextView companyName;
        private TextView saleStatus;
    }

    private class OrderChildViewHolderTop {
        /**
         * Holder for a goods row; exitGoods is the one per-goods button whose text and action
         * depend on the order status.
         */
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView goodsCount;
        private TextView goodsCode;
        private Button exitGoods;
    }

    private class OrderChildViewHolderBottom {
        /**
         * Holder for the summary row. btn1 to btn3 are reused for every order type and status, and
         * getChildView rewrites their text, visibility, tag and listener.
         */
        private TextView allText;
        private Button btn1;
        private Button btn2;
        private Button btn3;
    }

    /**
     * One listener instance serves every summary button. It looks up the order by the tag's group
     * position, copies it through a fastjson serialize and parse round trip so callbacks cannot
     * change the list's order, trims the copy and dispatches by button id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Every button given this listener had a TagModel set on it in getChildView, so this
            // cast relies on that ordering of setTag before setOnClickListener.
            TagModel tagModel = (TagModel) v.getTag();
            // tagPosition is the group position captured when the row was last bound. If the list
            // changed since then, it indexes whatever order now sits at that position. The listeners
            // get a copy, so the order in the list keeps its goods.
            OrderModel putModel = JSON.parseObject(JSON.toJSONString(list.get(tagModel.getTagPosition())), OrderModel.class);

            //移除商品列表的最后一项
            int size = putModel.getOrder_goods_list().size();
            // An order with no goods calls no callback at all, though no summary button exists for
            // such an order anyway.
            if (size >= 1) {
                // The last goods entry sits in the summary row (see getChildType), so it is
                // dropped from the copy before the order reaches a listener.
                putModel.getOrder_goods_list().remove(size - 1);

                // Dispatches only on the three summary button ids. Any other view would be ignored
                // after the copy.
                switch (v.getId()) {
                    case R.id.order_item_bottom_btn1:
                        //第一个按钮
                        if (null != leftBtnListener) {
                            // The callback receives the trimmed copy plus the same TagModel the
                            // button carried, so it can branch on getTagId.
                            leftBtnListener.getLeftBtn(putModel, tagModel);
                        }
                        break;

                    case R.id.order_item_bottom_btn2:
                        //第二个按钮
                        if (null != middleBtnListener) {
                            middleBtnListener.getMiddleBtn(putModel, tagModel);
                        }
                        break;

                    case R.id.order_item_bottom_btn3:
                        //第三个按钮
                        if (null != rightBtnListener) {
                            rightBtnListener.getRightBtn(putModel, tagModel);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Non-static inner class, so an instance can only be created through an adapter instance.
     * Callbacks read it to learn which order and which action a button stands for.
     */
    public class TagModel {
        /**
         * Group position captured at bind time, not at click time.
         */
        private int tagPosition; //父列item位置
        /**
         * One of the integer codes set in getChildView, such as 12 or 16.
         */
        private int tagId;  //按钮动作标识

        /**
         * Created once per button on every bind of a summary row.
         */
        public TagModel(int tagPosition, int tagId) {
            this.tagPosition = tagPosition;
            this.tagId = tagId;
        }

        public int getTagPosition() {
            // Used by onClickListener as the index into the adapter's list.
            return tagPosition;
        }

        public void setTagPosition(int tagPosition) {
            this.tagPosition = tagPosition;
        }

        public int getTagId() {
            // Lets a callback tell apart the actions that share one button slot, such as 10, 13
            // and 14 on btn1.
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        @Override
        public String toString() {
            // Example: position 2 with code 12 gives TagModel{tagPosition=2, tagId=12}.
            return "TagModel{" +
                    "tagPosition=" + tagPosition +
                    ", tagId=" + tagId +
                    '}';
        }
    }

    /**
     * Callbacks get a copy of the order without its last goods entry, plus the tag carrying the
     * group position and action code.
     */
    public interface RightBtnListener {
        /**
         * Called for btn3, which is clickable only for type "1" orders in status "2" or "3" that
         * are not yet extended, and always with code 16.
         */
        void getRightBtn(OrderModel item, TagModel tag);
    }

    /**
     * Replaces any earlier callback. Passing null makes btn3 clicks do nothing.
     */
    public void setRightBtnListener(RightBtnListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public interface LeftBtnListener {
        /**
         * Called for btn1, which carries codes 10, 12, 13, 14 or 23 depending on the order's type
         * and status.
         */
        void getLeftBtn(OrderModel item, TagModel tag);
    }

    /**
     * Replaces any earlier callback. Passing null makes btn1 clicks do nothing.
     */
    public void setLeftBtnListener(LeftBtnListener leftBtnListener) {
        this.leftBtnListener = leftBtnListener;
    }

    public interface MiddleBtnListener {
        /**
         * Called for btn2, which carries codes 11, 12, 18, 19, 20 or 21 depending on the order's
         * type and status.
         */
        void getMiddleBtn(OrderModel item, TagModel tag);
    }

    /**
     * Replaces any earlier callback. Passing null makes btn2 clicks do nothing.
     */
    public void setMiddleBtnListener(MiddleBtnListener middleBtnListener) {
        this.middleBtnListener = middleBtnListener;
    }

}
