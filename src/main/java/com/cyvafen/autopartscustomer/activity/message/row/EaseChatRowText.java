/*
 * Chat row that sets the text message body, passed through SmileUtils, into a text view in the
 * bubble.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cyvafen.autopartscustomer.util.SmileUtils;

/**
 * 文字消息行，表情键显示为表情图片
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        contentView = addTextView();
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        // BufferType.SPANNABLE keeps any spans in the text returned by SmileUtils and lets them be
        // changed later.
        contentView.setText(SmileUtils.getSmiledText(context, body.getMessage()), TextView.BufferType.SPANNABLE);
    }
}
