/*
 * Chat row that shows a voice message's length and plays its local file through a new MediaPlayer
 * on each bubble click.
 */
package com.cyvafen.autopartscustomer.activity.message.row;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.util.LogUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.cyvafen.autopartscustomer.R;

import java.io.IOException;

/**
 * 语音消息行，显示时长，点击播放
 */
public class EaseChatRowVoice extends EaseChatRow {

    private TextView lengthView;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        lengthView = addTextView();
    }

    @Override
    protected void onSetUpView() {
        // For a length of 5 the text is the prefix, a space, then 5".
        lengthView.setText(context.getString(R.string.voice_prefix) + " " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
    }

    @Override
    protected void onBubbleClick() {
        // Each click makes its own player, so a second click starts another playback while the
        // first one continues.
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player frees itself when playback ends.
                mp.release();
            }
        });
        try {
            player.setDataSource(((EMVoiceMessageBody) message.getBody()).getLocalUrl());
            // prepare is synchronous and runs on the calling thread; only an IOException is caught
            // below, and other exceptions propagate.
            player.prepare();
            player.start();
        } catch (IOException e) {
            LogUtils.e("TAG", "语音播放失败：" + e.getMessage());
            player.release();
        }
    }
}
