/*
 * Base view for one chat message row. The constructor picks the received or sent layout by message
 * direction, finds the shared views, and calls onInflatView once so a subclass can add its content
 * to the bubble. setUpView can run many times on the same row with different messages. It
 * refreshes the timestamp, avatar, send status and click handlers, then calls onSetUpView to fill
 * in the content. onInflatView runs inside this constructor, before subclass field initializers,
 * so fields assigned there must not have initializers or they would be reset.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.DisplayUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.Date;

/**
 * 聊天消息行基类：时间、头像、气泡和发送状态。子类在onInflatView中把内容视图放进气泡，在onSetUpView中填入内容
 */
public abstract class EaseChatRow extends LinearLayout {

    protected Context context;
    protected EMMessage message;
    protected int position;
    /**
     * Used only to fetch the previous message for the timestamp rule.
     */
    protected BaseAdapter adapter;
    protected FrameLayout bubbleLayout;
    private TextView timeStampView;
    private ImageView userAvatarView;
    /**
     * Null when the inflated layout has no progress_bar, and setUpView then skips all send-status
     * handling; statusView is used only inside that branch.
     */
    private ProgressBar progressBar;
    private ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        // 收到的消息用左边的布局，发出的用右边的布局（带发送状态）
        LayoutInflater.from(context).inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received : R.layout.ease_row_sent, this);
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = (FrameLayout) findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        // Called after bubbleLayout is found, so subclasses can add to it; it runs only once, from
        // the constructor.
        onInflatView();
    }

    /**
     * 把内容视图放进气泡
     */
    protected abstract void onInflatView();

    /**
     * 填入消息内容
     */
    protected abstract void onSetUpView();

    /**
     * 气泡点击，监听器没有处理时调用
     */
    protected void onBubbleClick() {
    }

    /**
     * 气泡里的文字视图
     */
    protected TextView addTextView() {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.chat_text));
        textView.setTextSize(16);
        // A width cap of 220dp makes long text wrap inside the bubble.
        textView.setMaxWidth(DisplayUtil.dip2px(context, 220));
        bubbleLayout.addView(textView);
        return textView;
    }

    public void setUpView(EMMessage message, int position, final ChattingItemClickListener itemClickListener, String headImageUrl) {
        // Fields are updated first, because the click listeners and onSetUpView read
        // EaseChatRow.this.message and not the argument.
        this.message = message;
        this.position = position;
        // 第一条和与上一条相隔5分钟以上的消息显示时间
        EMMessage prevMessage = position == 0 ? null : (EMMessage) adapter.getItem(position - 1);
        // 5 * 60 * 1000 is 300000 ms. A gap of 299000 ms hides the time, 301000 ms shows it, and
        // exactly 300000 ms hides it because the test is strict.
        if (prevMessage == null || message.getMsgTime() - prevMessage.getMsgTime() > 5 * 60 * 1000) {
            timeStampView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            timeStampView.setVisibility(View.GONE);
        }
        // 自己的头像取登录用户的，对方的取传入的地址，没有时用默认头像
        String headImage = headImageUrl;
        // For sent messages headImageUrl is ignored; with no logged-in user the default avatar is
        // used.
        if (message.direct() == EMMessage.Direct.SEND) {
            UserModel userModel = ConfigUtil.getInstate().getUserModel();
            headImage = userModel == null ? null : userModel.getUser_head_pic();
        }
        if (TextUtils.isEmpty(headImage)) {
            BitmapUtils.getInstance().loadFilletRectangle(context, userAvatarView, R.mipmap.icon_default_avatar, 0);
        } else {
            BitmapUtils.getInstance().loadFilletRectangle(context, userAvatarView, headImage, 0);
        }
        // 发出的消息：发送中显示进度，失败显示重发标记
        if (progressBar != null) {
            EMMessage.Status status = message.status();
            // CREATE and INPROGRESS show the spinner, FAIL shows the status icon, and any other
            // status hides both.
            progressBar.setVisibility(status == EMMessage.Status.INPROGRESS || status == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
            statusView.setVisibility(status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
            // A new listener is set on every call, so a reused row never resends an earlier
            // message.
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(EaseChatRow.this.message);
                    }
                }
            });
        }
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener that returns true consumes the click; otherwise the row's own
                // onBubbleClick runs, for example voice playback.
                if (itemClickListener == null || !itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                    onBubbleClick();
                }
            }
        });
        onSetUpView();
    }
}
