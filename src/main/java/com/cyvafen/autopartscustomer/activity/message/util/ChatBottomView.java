/*
 * Chat input bar that switches between text entry, a hold-to-talk recorder, two pages of emoticons
 * and a panel of extra actions, and reports each send or action to listeners the host sets. Clicks
 * land in onClick, which shows or hides panels, keeps the two toggle flags and forwards action
 * codes to OnClickSendListener. Touches on the talk button drive ChatVoiceRecorder through
 * onTouch: pressing starts recording under a screen wake lock, and releasing stops it and hands
 * the file path and length to OnClickSpeakListener. Recorder messages reach that same listener as
 * microphone levels, and emoticon taps append smiley text or delete back through the input.
 */
package com.cyvafen.autopartscustomer.activity.message.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.LogUtils;
import com.common.util.SDCardUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.ExpressionAdapter;
import com.cyvafen.autopartscustomer.adapter.ExpressionPagerAdapter;
import com.cyvafen.autopartscustomer.util.SmileUtils;
import com.cyvafen.autopartscustomer.widght.ExpandGridView;
import com.cyvafen.autopartscustomer.widght.PasteEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat input bar. voicePanel is the hold-to-talk panel, emoticonsPanel the emoticon pages and
 * morePanel the more-actions panel; every click branch that opens one of them hides the other two.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    //发送文字1
    private static final int SEND_MESSAGE_1 = 1;
    //拍照2
    private static final int TAKE_PICTURE_2 = 2;
    //发送图片3
    private static final int SEND_IMAGE_3 = 3;
    //发送定位4
    private static final int SEND_LOCATION_4 = 4;
    //发送模板5
    private static final int SEND_FORMWORK_5 = 5;
    //发送视频6
    private static final int SEND_VIDEO_6 = 6;
    //发送文件7
    private static final int SEND_FILE_7 = 7;
    /**
     * Both listeners may stay null; every callback site checks for null first.
     */
    private OnClickSendListener clickSendListener;
    private OnClickSpeakListener clickSpeakListener;
    private Context context;
    //默认不显示更多布局
    private Boolean isMoreShown = false;
    //默认不显示表情布局
    private Boolean isEmoticonsShown = false;
    //最上面的扬声器，键盘的样式切换按钮
    private Button btn_set_mode_voice, btn_set_mode_keyboard, btn_more, btn_send;
    private RelativeLayout edittext_layout;
    //表情
    private ImageView iv_emoticons_normal;
    //输入框控件
    private PasteEditText et_sendmessage;
    //表情、语音按住说话、图片选择三个布局对应上面三个布局中的键盘和语音按钮
    private LinearLayout voicePanel, emoticonsPanel,
            morePanel;
    //按住开始录音
    private ImageView buttonPressToSpeak;
    //表情页面的容器
    private ViewPager expressionViewpager;
    /**
     * Set by voiceAnimation from the talk button's current drawable; stopping reads that drawable
     * again rather than relying on this field.
     */
    private AnimationDrawable animationDrawable;
    private TextView location, photo, takePicture, formworkFile;
    /**
     * Held only while recording, from recorderBegin until stopRecorder, so the screen stays on,
     * dimmed, during a recording.
     */
    private PowerManager.WakeLock wakeLock;
    private ChatVoiceRecorder voiceRecorder;
    /**
     * Length returned by the recorder's stop call; ACTION_UP sends the recording only when this is
     * at least 1.
     */
    private int voicelength;
    /**
     * The 35 emoticon names ee_1 to ee_35 built in initView; getGridChildView splits them across
     * the two pages.
     */
    private List<String> reslist;
    //录音时把麦克风状态转给监听器
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Whatever message arrives here, its what value is forwarded unchanged as the mic
            // level.
            if (clickSpeakListener != null) {
                clickSpeakListener.onUpdateMicStatus(msg.what);
            }
            return true;
        }
    });

    /**
     * Both constructors run initView, so the layout is inflated and the listeners are wired
     * whether the bar comes from XML or from code.
     */
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChatBottomView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot true puts the layout's views under this LinearLayout, so the findViewById
        // calls below search it.
        LayoutInflater.from(getContext()).inflate(
                R.layout.widght_chat_bottom_plan, this, true);

        //最上面的扬声器，键盘的样式切换按钮
        btn_set_mode_voice = (Button) findViewById(R.id.btn_set_mode_voice);
        btn_set_mode_keyboard = (Button) findViewById(R.id.btn_set_mode_keyboard);
        //最上面的扬声器，键盘的样式切换按钮后 对应的表情，更多功能，发送按钮
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_send = (Button) findViewById(R.id.btn_send);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        //输入框控件
        et_sendmessage = (PasteEditText) findViewById(R.id.et_sendmessage);
        //表情、语音按住说话、图片选择三个布局对应上面三个布局中的键盘和语音按钮
        voicePanel = (LinearLayout) findViewById(R.id.act_chatview_downview1);
        emoticonsPanel = (LinearLayout) findViewById(R.id.act_chatview_downview2);
        morePanel = (LinearLayout) findViewById(R.id.act_chatview_downview3);
        //按住开始录音
        buttonPressToSpeak = (ImageView) findViewById(R.id.btn_press_to_speak);
        //表情页面的容器
        expressionViewpager = (ViewPager) findViewById(R.id.act_chatview_emojiview_vPager);
        //图片选择中的四个按钮
        takePicture = (TextView) findViewById(R.id.chat_chatview_takepicture);
        photo = (TextView) findViewById(R.id.chat_chatview_photo);
        location = (TextView) findViewById(R.id.chat_chatview_location);
        formworkFile = (TextView) findViewById(R.id.chat_chatview_formworkFile);
        edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        initEvent();
        // Must be filled before the two getGridChildView calls below, which slice this list.
        reslist = getExpressionRes(35);
        List<View> views = new ArrayList<>();
        // Page 1 holds names 0 to 19 and page 2 holds names 20 to 34, each followed by a delete
        // key.
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        edittext_layout.requestFocus();
        // The input's background follows its focus: active when focused and normal otherwise, so
        // the clearFocus in the send branch sets it back to normal.
        et_sendmessage.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout
                            .setBackgroundResource(R.drawable.input_bar_bg_active);
                } else {
                    edittext_layout
                            .setBackgroundResource(R.drawable.input_bar_bg_normal);
                }

            }
        });
        et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any typed text swaps the more button for the send button; clearing the field
                // swaps them back.
                if (!TextUtils.isEmpty(s)) {
                    btn_more.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_more.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created here but acquired only when a recording starts; the tag is this class's name.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, ChatBottomView.class.getName());
        // The recorder gets the handler above, so its messages reach onUpdateMicStatus on the
        // thread that built this view.
        voiceRecorder = new ChatVoiceRecorder(handler);
    }


    private void initEvent() {
        btn_set_mode_voice.setOnClickListener(this);
        btn_set_mode_keyboard.setOnClickListener(this);
        iv_emoticons_normal.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        edittext_layout.setOnClickListener(this);
        et_sendmessage.setOnClickListener(this);
        voicePanel.setOnClickListener(this);
        emoticonsPanel.setOnClickListener(this);
        morePanel.setOnClickListener(this);
        // The talk button uses a touch listener rather than a click listener, because recording
        // follows the press and the release separately.
        buttonPressToSpeak.setOnTouchListener(this);
        expressionViewpager.setOnClickListener(this);
        formworkFile.setOnClickListener(this);
        takePicture.setOnClickListener(this);
        photo.setOnClickListener(this);
        location.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action entries pass a null content and only their code, so the host decides how
            // to take a photo, pick an image, send a location and so on.
            case R.id.chat_chatview_takepicture:
                //拍照
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, TAKE_PICTURE_2);
                }
                break;
            case R.id.chat_chatview_photo:
                //发送图片
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, SEND_IMAGE_3);
                }
                break;
            case R.id.chat_chatview_location:
                //发送定位
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, SEND_LOCATION_4);
                }
                break;
            case R.id.chat_chatview_video:
                //发送视频
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, SEND_VIDEO_6);
                }
                break;
            case R.id.chat_chatview_formworkFile:
                //发送模板
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, SEND_FORMWORK_5);
                }
                break;
            case R.id.chat_chatview_file:
                //发送文件
                if (clickSendListener != null) {
                    clickSendListener.OnClickSend(null, SEND_FILE_7);
                }
                break;
            case R.id.btn_set_mode_voice:
                //显示语音按钮和输入框键盘切换按钮
                AppearAnimation(getContext(), false);
                btn_set_mode_voice.setVisibility(View.GONE);
                btn_set_mode_keyboard.setVisibility(View.VISIBLE);
                voicePanel.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the input's space in the bar while the talk
                // panel is shown.
                edittext_layout.setVisibility(View.INVISIBLE);
                emoticonsPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                setKeyHiden();
                break;
            case R.id.btn_set_mode_keyboard:
                //切换回文字输入框
                AppearAnimation(getContext(), false);
                btn_set_mode_keyboard.setVisibility(View.GONE);
                btn_set_mode_voice.setVisibility(View.VISIBLE);
                edittext_layout.setVisibility(View.VISIBLE);
                voicePanel.setVisibility(View.GONE);
                emoticonsPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                break;
            // Tapping the input closes all three panels so the keyboard can take their place; the
            // toggle flags are left as they were.
            case R.id.et_sendmessage:
                edittext_layout
                        .setBackgroundResource(R.drawable.input_bar_bg_active);
                voicePanel.setVisibility(View.GONE);
                emoticonsPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                break;
            // Emoticons toggle on each tap; opening or closing them also hides the more panel and
            // clears its flag, so the next more tap opens it again.
            case R.id.iv_emoticons_normal:
                //表情
                if (!isEmoticonsShown) {
                    emoticonsPanel.setVisibility(View.VISIBLE);
                    isEmoticonsShown = true;
                } else {
                    emoticonsPanel.setVisibility(View.GONE);
                    isEmoticonsShown = false;
                }
                voicePanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                isMoreShown = false;
                setKeyHiden();
                break;
            case R.id.btn_more:
                //显示更多功能
                AppearAnimation(getContext(), false);
                if (!isMoreShown) {
                    morePanel.setVisibility(View.VISIBLE);
                    isMoreShown = true;
                } else {
                    // A second tap closes the more panel and also makes the text input visible.
                    morePanel.setVisibility(View.GONE);
                    edittext_layout.setVisibility(View.VISIBLE);
                    isMoreShown = false;
                }
                voicePanel.setVisibility(View.GONE);
                emoticonsPanel.setVisibility(View.GONE);
                isEmoticonsShown = false;
                setKeyHiden();
                break;
            case R.id.btn_send:
                if (clickSendListener != null) {
                    // The text is trimmed, so a message made only of spaces counts as empty.
                    String message = et_sendmessage.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        // This break leaves the whole switch, so an empty message keeps the
                        // field's text and focus untouched.
                        break;
                    }
                    clickSendListener.OnClickSend(message, SEND_MESSAGE_1);
                }
                // Runs after a send, and also when no send listener is set, in which case the text
                // is dropped unsent.
                et_sendmessage.setText("");
                et_sendmessage.clearFocus();
                break;
        }
    }

    //加载面板动画，加载结果未被使用
    private void AppearAnimation(Context context, Boolean isIn) {
        int animId;
        if (isIn) {
            animId = R.anim.push_bottom_in;
        } else {
            animId = R.anim.push_bottom_out;
        }
        AnimationUtils.loadAnimation(context,
                animId);
    }

    public OnClickSendListener getClickSendListener() {
        return clickSendListener;
    }

    public void setClickSendListener(OnClickSendListener clickSendListener) {
        this.clickSendListener = clickSendListener;
    }

    /**
     * content is the trimmed text for SEND_MESSAGE_1 and null otherwise; type is one of the action
     * codes above.
     */
    public interface OnClickSendListener {
        void OnClickSend(String content, int type);
    }

    //================以下是表情===================
    public List<String> getExpressionRes(int getSum) {
        // Builds the names ee_1 to ee_getSum in order; getSum 35 gives 35 entries, and 0 gives an
        // empty list.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    @SuppressLint("InflateParams") private View getGridChildView(int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.expression_gridview,
                null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            // subList(0, 20) needs at least 20 names; with 35 names this page gets 20 and page 2
            // gets the last 15.
            list.addAll(reslist.subList(0, 20));
        } else if (i == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        // Every page ends with a delete key, so the two grids show 21 and 16 cells.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    {
                        // 文字输入框可见时，才可输入表情
                        // 按住说话可见，不让输入表情

                        if (btn_set_mode_keyboard.getVisibility() != View.VISIBLE) {
                            if (filename != "delete_expression") { // 不是删除键，显示表情
                                // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                                Class<?> clz = Class.forName("com.cyvafen.autopartscustomer.util.SmileUtils");
                                // The tapped name is looked up as a public static field of
                                // SmileUtils, and its String value is turned into smiley text; a
                                // name with no such field throws, and the empty catch below leaves
                                // the input unchanged.
                                Field field = clz.getField(filename);
                                et_sendmessage.append(SmileUtils.getSmiledText(
                                        context, (String) field.get(null)));
                            } else { // 删除文字或者表情
                                // Deletion needs some text, so an empty input ignores the delete
                                // key.
                                if (!TextUtils.isEmpty(et_sendmessage.getText())) {

                                    int selectionStart = et_sendmessage.getSelectionStart();// 获取光标的位置
                                    // A cursor at 0 has nothing before it, so nothing is deleted.
                                    if (selectionStart > 0) {
                                        // Only the text before the cursor is searched, so a '['
                                        // after the cursor never counts.
                                        String body = et_sendmessage.getText()
                                                .toString();
                                        String tempStr = body.substring(0,
                                                selectionStart);
                                        int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                        if (i != -1) {
                                            CharSequence cs = tempStr
                                                    .substring(i,
                                                            selectionStart);
                                            // If the text from the last '[' to the cursor is a
                                            // SmileUtils key, the whole token goes; for example, a
                                            // last '[' at 3 with the cursor at 8 deletes
                                            // characters 3 to 7. Otherwise only the character
                                            // before the cursor is removed.
                                            if (SmileUtils.containsKey(cs
                                                    .toString()))
                                                et_sendmessage.getEditableText()
                                                        .delete(i,
                                                                selectionStart);
                                            else
                                                et_sendmessage.getEditableText()
                                                        .delete(selectionStart - 1, selectionStart);
                                        } else {
                                            et_sendmessage.getEditableText()
                                                    .delete(selectionStart - 1, selectionStart);
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    //================以下是自带的语音===================
    public OnClickSpeakListener getClickSpeakListener() {
        return clickSpeakListener;
    }

    //设置视图ui状态改变监听器
    public void setClickSpeakListener(OnClickSpeakListener clickSpeakListener) {
        this.clickSpeakListener = clickSpeakListener;
    }

    //发送语音的时候需要
    public interface OnClickSpeakListener {
        //在焦点状态改变的时候，告诉监听器onClickSpeak状态，现在isFocus是true表示我们在按下了，false在松开了我们
        void OnClickSpeak(boolean isFocus, boolean inRangeOfView,
                          String voiceFileName, int length);

        //告诉我们的听众现在状态
        void onUpdateMicStatus(int level);
    }

    //停止记录
    private void stopRecorder() {
        // The isHeld check lets stopRecorder run even when no recording began, without releasing a
        // lock that was never taken.
        if (wakeLock.isHeld())
            wakeLock.release();
        // The return value becomes voicelength, which onTouch checks right after this call.
        voicelength = voiceRecorder.stopRecoding();

    }

    //内部调用
    private void voiceAnimation(Boolean flag) {
        // Starting swaps in the animation drawable and loops it; stopping takes whatever drawable
        // the button has now and stops it.
        if (flag) {
            buttonPressToSpeak.setImageResource(R.drawable.speak_animation);
            animationDrawable = (AnimationDrawable) buttonPressToSpeak
                    .getDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        } else {
            animationDrawable = (AnimationDrawable) buttonPressToSpeak
                    .getDrawable();
            animationDrawable.stop();
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouch(View v, MotionEvent event) {
        boolean allowRecord = true;
        // The return value reports whether this listener consumed the event: DOWN returns whether
        // recording started, UP returns false only for a too-short clip, MOVE returns true, and
        // CANCEL and unlisted actions return false.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //按下开始录音
                allowRecord = recorderBegin();
                break;
            // The release position is measured before stopping, so the listener learns whether the
            // finger was lifted over the button.
            case MotionEvent.ACTION_UP:
                //松开手时执行的动作
                boolean inRange = inRangeOfView(buttonPressToSpeak, event);
                stopRecorder();
                // A length under 1, such as 0, shows a too-short toast and sends nothing; the
                // recorded file path is not passed on.
                if (voicelength >= 1) {
                    LogUtils.i("录音存储到了" + voiceRecorder.getVoiceFilePath());
                    if (clickSpeakListener != null) {
                        clickSpeakListener.OnClickSpeak(
                                false, inRange, voiceRecorder.getVoiceFilePath(), voicelength);
                    }
                    //结束录音的动画
                    voiceAnimation(false);
                } else {
                    ToastUtils.show(context, "录音时间太短!");
                    voiceAnimation(false);
                    // A too-short clip marks the event as not consumed.
                    allowRecord = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: the recording ends unsent.
                stopRecorder();
                voiceAnimation(false);
                allowRecord = false;
                break;

            default:
                allowRecord = false;
                break;
        }
        return allowRecord;
    }

    private boolean recorderBegin() {
        boolean recorderSuccess = false;
        // With a listener set, it hears the press and the animation starts before the SD card
        // check, so both happen even when recording then fails.
        if (clickSpeakListener != null) {
            clickSpeakListener.OnClickSpeak(true, false, null, 0);
            voiceAnimation(true);
        }
        // Without an SD card, only a toast appears and false is returned; otherwise the wake lock
        // is taken before recording starts and is released in stopRecorder.
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.show(context, "发送语音需要sdcard支持！");
        } else {
            //开始录音
            wakeLock.acquire();
            voiceRecorder.startRecording(context);
            recorderSuccess = true;

        }
        return recorderSuccess;
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        // Uses screen coordinates for both the view and the touch, and the edges count as inside:
        // a button at x 100 with width 200 accepts rawX 300 but not 301.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y
                || ev.getRawY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }
    //隐藏键盘

    public void setKeyHiden() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Calls show and then hide on the input; the hide, through the input's window token, is
        // what leaves the keyboard closed.
        imm.showSoftInput(et_sendmessage, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);

    }

    //关闭所有面板

    public void closeAllPanel() {
        // Returns the bar to text mode: all panels hidden, both toggle flags cleared, the voice
        // button shown and the input visible.
        emoticonsPanel.setVisibility(View.GONE);
        voicePanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        isMoreShown = false;
        isEmoticonsShown = false;
        AppearAnimation(getContext(), false);
        btn_set_mode_keyboard.setVisibility(View.GONE);
        btn_set_mode_voice.setVisibility(View.VISIBLE);
        edittext_layout.setVisibility(View.VISIBLE);
        voicePanel.setVisibility(View.GONE);
        emoticonsPanel.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
    }

}
