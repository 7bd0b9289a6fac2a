package com.cyvafen.autopartscustomer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowBigExpression;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowImage;
import com.cyvafen.autopartscustomer.activity.message.row.EaseChatRowText;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Issue 6: chatting with a seller on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        signInToChat();
    }

    /** A fresh stand-in, the seed user signed in to the app and to the IM. */
    static void signInToChat() {
        TestHost.start();
        // no head pictures anywhere: rows load no images that could land in a later test
        TestHost.signIn().setUser_head_pic(null);
        // The IM login completes asynchronously; idleUntil polls the SDK's current user and fails
        // the test after 10 s.
        ChattingTool.getInstance().loginEMSDK();
        TestHost.idleUntil(() -> "user10001".equals(EMClient.getInstance().getCurrentUser()));
    }

    /** The IM stand-in keeps conversations between tests, so each test talks to its own peer. */
    static ShopDetail seller(String hx) {
        // The hx argument is the peer the chat opens with, which getCurrentChatUser later reports.
        ShopDetail seller = new ShopDetail("13900000001", hx, "东莞汽配城旗舰店", null);
        seller.setSeller_id("1");
        return seller;
    }

    static ChatActivity open(ShopDetail seller) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("put_shopDetailModel", seller);
        // setup runs the activity through create, start and resume, so its views and extras are
        // read before the test touches them.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** Lets the sends finish and the list's delayed refresh run. */
    static ListView settledList(Activity activity) {
        // idleFor advances the looper clock 300 ms, running delayed posts such as the list
        // refresh, not just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity.findViewById(R.id.chat_listview);
    }

    static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_sendmessage)).setText(text);
        // The send button reads the text field, so the text must be set before the click.
        activity.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void goodsChatSendsTheCardOnceThenTypedText() {
        ShopDetail seller = seller("seller1");
        seller.setGoods_name("博世机油滤清器");
        seller.setGoods_shop_price("35.00");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("put_shopDetailModel", seller).putExtra("judge_chat_flag", 2));
        ChatActivity activity = controller.setup().get();
        assertEquals("东莞汽配城旗舰店", ((TextView) activity.findViewById(R.id.btn_middle)).getText().toString());
        assertEquals("seller1", ChattingTool.getInstance().getCurrentChatUser());
        // A whitespace-only send adds no message; the count of 2 below is the card plus the typed
        // text.
        send(activity, "   ");
        send(activity, "这个有货吗？");

        ListView list = settledList(activity);
        assertEquals(2, list.getAdapter().getCount());
        EMMessage card = (EMMessage) list.getAdapter().getItem(0);
        assertEquals(EMMessage.Status.SUCCESS, card.status());
        // The goods card is rendered by the big-expression row type, the typed text by the text
        // row type.
        assertTrue(list.getAdapter().getView(0, null, list) instanceof EaseChatRowBigExpression);
        assertTrue(list.getAdapter().getView(1, null, list) instanceof EaseChatRowText);
        assertEquals("这个有货吗？", ((EMTextMessageBody) ((EMMessage) list.getAdapter().getItem(1)).getBody()).getMessage());
        // The lookup by id returns the very instance the adapter holds.
        assertSame(card, ChattingTool.getInstance().queryMessageWithMessageId(card.getMsgId()));
        // Pausing clears the current chat user.
        controller.pause();
        assertNull(ChattingTool.getInstance().getCurrentChatUser());
    }

    @Test
    public void anEmojiIsInsertedAndSentAsText() {
        ChatActivity activity = open(seller("seller2"));
        activity.findViewById(R.id.iv_emoticons_normal).performClick();
        ViewPager pager = activity.findViewById(R.id.act_chatview_emojiview_vPager);
        // Idling lets the pager build its first page before its grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = pager.getChildAt(0).findViewById(R.id.gridview);
        // Position 1 of the first grid inserts the "[大笑]" token, displayed through one ImageSpan.
        grid.performItemClick(null, 1, 1);
        EditText input = activity.findViewById(R.id.et_sendmessage);
        assertEquals("[大笑]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        activity.findViewById(R.id.btn_send).performClick();

        ListView list = settledList(activity);
        // The sent message keeps the plain token; the row turns it back into an ImageSpan when
        // shown.
        assertEquals("[大笑]", ((EMTextMessageBody) ((EMMessage) list.getAdapter().getItem(0)).getBody()).getMessage());
        TextView row = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.bubble)).getChildAt(0);
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class).length);
    }

    @Test
    public void aPressToSpeakThatAParentTakesEndsTheRecording() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View speak = open(seller("seller4")).findViewById(R.id.btn_press_to_speak);
        // ACTION_DOWN starts a recording, which takes a wake lock.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // ACTION_CANCEL is what the button receives when a parent takes the gesture; it must end
        // the recording and release the lock.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(lock.isHeld());
    }

    @Test
    public void aPhotoFromTheGalleryIsSentAsAnImage() throws Exception {
        ChatActivity activity = open(seller("seller3"));
        activity.findViewById(R.id.btn_more).performClick();
        activity.findViewById(R.id.chat_chatview_photo).performClick();
        // Tapping the photo entry starts an ACTION_PICK activity for result, which is taken off
        // Robolectric's queue here.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 x 30 PNG is written so the picked file decodes as an image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered back to the activity with the file's Uri, as a gallery
        // would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ListView list = settledList(activity);
        // One image message, and no other, is sent for the picked photo.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, ((EMMessage) list.getAdapter().getItem(0)).getType());
        assertTrue(list.getAdapter().getView(0, null, list) instanceof EaseChatRowImage);
    }
}
