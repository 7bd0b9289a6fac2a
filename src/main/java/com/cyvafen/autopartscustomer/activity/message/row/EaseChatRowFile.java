/*
 * Chat row that shows a string resource followed by the file name, inside a text view in the
 * bubble.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.cyvafen.autopartscustomer.R;

/**
 * 文件消息行，显示文件名
 */
public class EaseChatRowFile extends EaseChatRow {

    private TextView fileNameView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        fileNameView = addTextView();
    }

    @Override
    protected void onSetUpView() {
        // The body must be an EMFileMessageBody or the cast throws ClassCastException; the text is
        // rebuilt on every setUpView.
        fileNameView.setText(context.getString(R.string.activity_reply_title) + ((EMFileMessageBody) message.getBody()).getFileName());
    }
}
