/*
 * Drives ReplyActivity under Robolectric against the test host: setup signs in, opens the replies
 * of comment "1" and waits until the list holds two of them. One test taps the first reply, sends
 * text and checks that a third row records sender, addressee and text. The other test sends a
 * plain reply, taps the user's own new row and expects a refusal.
 */
package com.cyvafen.autopartscustomer.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.shop.ReplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ReplyActivity: the replies of comment 1, a reply to a reply, and no reply to oneself. */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    ReplyActivity activity;
    ListView list;


    @Before
    public void open() {
        TestHost.start();
        TestHost.signIn();
        // The id goes in as a String extra, and setup() runs create, start and resume, so the
        // reply request is already sent when it returns.
        activity = Robolectric.buildActivity(ReplyActivity.class, new Intent().putExtra("comment_id", "1")).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_reply);
        // Replies load asynchronously, so each test waits here until both seeded replies are
        // listed.
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void replyToAReplyIsPostedAndListed() {
        // A null view is enough to fire the item listener, and position 0 selects the first reply,
        // whose author then appears in the hint.
        list.performItemClick(null, 0, 0);
        EditText input = (EditText) activity.findViewById(R.id.ed_reply_activity);
        assertEquals("回复王芳:", input.getHint().toString());
        input.setText("用了半年，很好");
        activity.findViewById(R.id.btn_reply_send).performClick();
        // Waiting for a third row proves the reply was added to the list, not only that the toast
        // appeared.
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Building row 2 from the adapter keeps the check independent of whether the list has been
        // laid out.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("张先生", text(row, R.id.tv_reply_from));
        assertEquals("王芳", text(row, R.id.tv_reply_to));
        assertEquals("用了半年，很好", text(row, R.id.tv_reply_content));
    }

    /**
     * An id missing from the row makes findViewById return null, so the test fails with a
     * NullPointerException rather than an assertion.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void replyingToOneselfIsRefused() {
        EditText input = (EditText) activity.findViewById(R.id.ed_reply_activity);
        input.setText("我自己");
        activity.findViewById(R.id.btn_reply_send).performClick();
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 3);
        // Row 2 is the reply just sent by the signed-in user, so picking it must be refused and
        // the hint must stay on the plain prompt.
        list.performItemClick(null, 2, 2);
        assertEquals("自己不能回复自己哦", ShadowToast.getTextOfLatestToast());
        assertEquals("回复：", input.getHint().toString());
    }
}
