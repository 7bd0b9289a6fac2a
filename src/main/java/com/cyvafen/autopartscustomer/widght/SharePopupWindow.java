/*
 * Shows the share sheet at full width and content height, and sends taps on its three targets to
 * the caller's listener.
 */
package com.cyvafen.autopartscustomer.widght;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvafen.autopartscustomer.R;

/**
 * 底部分享弹窗：微信好友、朋友圈、QQ，点击交给传入的监听器
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        // The final true makes the window focusable.
        super(View.inflate(context, R.layout.pop_share, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.more_weixin).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.more_circlefriends).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.more_qq).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }
}
