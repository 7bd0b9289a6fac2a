/*
 * Chat row that shows a message carrying product details: a title, a line of fitting models, a
 * price and an image, all read from the message's string attributes, plus the avatar of the side
 * that sent it. The constructor stores the context, message and peer avatar before it calls
 * initView. This order is needed because inflation picks the received or sent layout from the
 * message direction. setUpView then fills the views found in that layout. Sent rows take their
 * avatar from the logged-in user's stored profile, and received rows use the headerImage passed
 * in.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.StringUtils;
import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;

public class EaseChatRowBigExpression extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected EMMessage message;
    private String headerImage;
    private ImageView iv_userhead;
    private ImageView arrtibute_image;
    private TextView tv_attribute_title;
    private TextView tv_attribute_detail;
    private TextView tv_attribute_price;


    public EaseChatRowBigExpression(Context context, EMMessage message, String headerImage) {
        super(context);
        this.context = context;
        this.message = message;
        this.headerImage = headerImage;
        inflater = LayoutInflater.from(context);
        initView();
    }

    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_attribute : R.layout.ease_row_sent_attribute,
                this);
    }

    protected void initView() {
        // Inflation must come first, because the findViewById calls below search the children it
        // attaches to this row.
        onInflatView();
        iv_userhead = findViewById(R.id.iv_userhead);
        arrtibute_image = findViewById(R.id.arrtibute_image);
        tv_attribute_title = findViewById(R.id.tv_attribute_title);
        tv_attribute_detail = findViewById(R.id.tv_tv_attribute_detail);
        tv_attribute_price = findViewById(R.id.tv_tv_attribute_price);
        setUpView();
    }

    private void setUpView() {
        // Each attribute but the price comes back as null when the message lacks it; the price as "".
        String attributeTitle = message.getStringAttribute("attributeTitle", null);
        String detailTitle = message.getStringAttribute("detailTitle", null);
        String attributePrice = message.getStringAttribute("price", "");
        String attributeImageUrl = message.getStringAttribute("imagePath", null);

        if (message.direct() == EMMessage.Direct.SEND) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            // With no stored user, or an empty head-picture path, the default avatar drawable is
            // shown instead.
            if (userModel == null || TextUtils.isEmpty(userModel.getUser_head_pic())) {
                BitmapUtils.getInstance().loadFilletRectangle(context, iv_userhead, R.mipmap.icon_default_avatar, 0);
            } else {
                BitmapUtils.getInstance().loadFilletRectangle(context, iv_userhead, userModel.getUser_head_pic(), 0);
            }
        } else {
            if (TextUtils.isEmpty(headerImage)) {
                BitmapUtils.getInstance().loadFilletRectangle(context, iv_userhead, R.mipmap.icon_default_avatar, 0);
            } else {
                BitmapUtils.getInstance().loadFilletRectangle(context, iv_userhead, headerImage, 10);
            }
        }
        // A missing or empty image path falls back to a bundled drawable instead of loading an
        // empty URL.
        if (TextUtils.isEmpty(attributeImageUrl)) {
            BitmapUtils.getInstance().loadImage(context, arrtibute_image, R.drawable.em_location_msg);
        } else {
            BitmapUtils.getInstance().loadImage(context, arrtibute_image, attributeImageUrl);
        }
        // A missing title is null here, which leaves the TextView empty.
        tv_attribute_title.setText(attributeTitle);
        if (StringUtils.isEmpty(detailTitle)) {
            tv_attribute_detail.setText("暂无适配车型……");
        } else {
            tv_attribute_detail.setText(detailTitle);
        }
        // The price is appended to a string-resource prefix; when the attribute is missing, its
        // default "" leaves just the prefix.
        tv_attribute_price.setText(OtherUtil.getStringContext(context, R.string.confirm_order_price_string) + attributePrice);
    }

}
