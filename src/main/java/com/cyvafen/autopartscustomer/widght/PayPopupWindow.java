/*
 * Inflates the payment-method sheet and sends taps on its three options to one listener supplied
 * by the caller. The caller tells the options apart by view id.
 */
package com.cyvafen.autopartscustomer.widght;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvafen.autopartscustomer.R;

/**
 * 底部弹出的支付方式选择框：微信、支付宝、银联，点击交给调用者的监听处理
 */
public class PayPopupWindow extends PopupWindow {

    public PayPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View mainview = LayoutInflater.from(context).inflate(R.layout.pop_pay_way, null);
        mainview.findViewById(R.id.choose_wechat_pay).setOnClickListener(itemsOnClick);
        mainview.findViewById(R.id.choose_alipay_layout).setOnClickListener(itemsOnClick);
        mainview.findViewById(R.id.choose_unionpay_layout).setOnClickListener(itemsOnClick);

        setContentView(mainview);
        // Full screen width, and only as tall as the inflated layout.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input, so the back key can dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 半透明背景，点击外部关闭
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
