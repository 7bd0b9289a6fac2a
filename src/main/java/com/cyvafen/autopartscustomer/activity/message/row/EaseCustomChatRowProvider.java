package com.cyvafen.autopartscustomer.activity.message.row;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Supplies custom chat rows: how many row types exist, which type a message uses, and the row view
 * built for it.
 */
public interface EaseCustomChatRowProvider {
    /**
     * get custom chat row views type count
     *
     * @return 自定义视图模板的总数
     */
    int getCustomChatRowTypeCount();

    /**
     * get custom chat row view type
     *
     * @param message
     * @return 自定义返回message的模板
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * get custom chat row view
     *
     * @param message
     * @param position
     * @param adapter
     * @return 返回想要的自定义聊天窗口
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
