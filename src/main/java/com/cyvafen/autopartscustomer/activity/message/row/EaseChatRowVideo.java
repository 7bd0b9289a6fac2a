/*
 * Chat row for video messages that shows only a fixed text.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;

/**
 * 视频消息行（本应用不发视频，只显示提示）
 */
public class EaseChatRowVideo extends EaseChatRow {

    public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The text is set once at inflation and does not depend on the message, so onSetUpView has
        // nothing to do.
        addTextView().setText(R.string.video);
    }

    @Override
    protected void onSetUpView() {
    }
}
