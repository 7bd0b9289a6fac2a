/*
 * Chat row that shows a string resource followed by the location's address in a text view.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;

/**
 * 位置消息行，显示地址
 */
public class EaseChatRowLocation extends EaseChatRow {

    private TextView addressView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        addressView = addTextView();
    }

    @Override
    protected void onSetUpView() {
        // The body must be an EMLocationMessageBody or the cast throws ClassCastException.
        addressView.setText(context.getString(R.string.location_prefix) + ((EMLocationMessageBody) message.getBody()).getAddress());
    }
}
