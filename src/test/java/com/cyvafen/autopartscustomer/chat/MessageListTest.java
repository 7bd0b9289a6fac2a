/*
 * Checks MessageListActivity, whose list holds an order-message summary row at position 0 and the
 * IM conversations after it, and SystemMessageActivity with its five order-message kinds. setUp
 * reuses ChatTest's sign-in and opens the app's seller database through DBManger. One test stores
 * seller 2 in that database, and the After step deletes the row directly with SQLite only if this
 * test added it. openList waits until the adapter has at least one row because the list fills
 * asynchronously.
 */
package com.cyvafen.autopartscustomer.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingMessageModel;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.activity.message.util.ConversationModel;
import com.cyvafen.autopartscustomer.activity.message.util.DBManger;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.MessageListActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.SystemMessageActivity;
import com.cyvafen.autopartscustomer.model.ShopDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the message list and the order messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Before
    public void setUp() {
        ChatTest.signInToChat();
        // The seller database must be open before a test reads or updates seller rows through
        // DBManger.
        DBManger.getInstance().createOrOpenDataBase();
    }

    /** Whether a test added seller 2 to the device's database, which later runs and the start read too. */
    boolean sellerAdded;

    @After
    public void removeTheAddedSeller() {
        if (sellerAdded) {
            // The database is opened by its path and seller 2's row deleted by seller_id.
            SQLiteDatabase database = SQLiteDatabase.openDatabase(DBManger.DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            database.delete(DBManger.TABLE_NAME, "seller_id = ?", new String[] {"2"});
            database.close();
        }
    }

    static ListView openList(MessageListActivity activity) {
        ListView list = activity.findViewById(R.id.message_list_listview);
        // Rows arrive after requests and queries finish, so the list is only returned once it
        // holds at least one.
        TestHost.idleUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theConversationIsListedNewestFirstAndOpensTheChat() {
        ShopDetail seller = new ShopDetail("13900000002", "listpeer", "深圳车之宝配件", null, "2");
        // True only when seller 2 had no stored friend id before, so a row present before this
        // test is left in place.
        sellerAdded = DBManger.getInstance().selectSellerData(2).getFriend_id() == null;
        // what the goods page does when it opens a chat
        DBManger.getInstance().checkAndUpdateData(seller);
        ChatActivity chat = ChatTest.open(seller);
        ChatTest.send(chat, "明天能发货吗");
        ChatTest.settledList(chat);
        // With the server stopped the order-count requests fail, showing the conversation rows do
        // not depend on them.
        TestHost.stop();   // the order counts fail: the conversation is listed all the same

        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = openList(activity);
        // Position 1 is the first conversation, since position 0 is the order summary row.
        ConversationModel row = (ConversationModel) list.getAdapter().getItem(1);
        assertEquals("listpeer", row.getUserPeople());
        View view = list.getAdapter().getView(1, null, list);
        assertEquals("深圳车之宝配件", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals("明天能发货吗", ((TextView) view.findViewById(R.id.message)).getText().toString());
        // The only message is one the user sent, so no unread count is shown.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.unread_msg_number).getVisibility());

        // Clicking the conversation reopens ChatActivity with a ShopDetail naming the same peer.
        list.performItemClick(view, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("listpeer", ((ShopDetail) started.getSerializableExtra("put_shopDetailModel")).getHx_user_name());
    }

    @Test
    public void scrollingALongListPastTheOrderMessageRow() {
        // Twelve distinct peers give twelve conversations, enough to make the list longer than its
        // height.
        for (int i = 0; i < 12; i++) {
            ChattingTool.getInstance().sendMessage(ChattingMessageModel.ChatMessagerType.TXT, "还有货吗", "scrollpeer" + i, 0,
                    ChattingMessageModel.GHChatType.Chat, null);
        }
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = openList(activity);
        // Idling lets the list lay out its rows so its height is known before scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling a full height down and back makes the summary row scroll off and be built
        // again.
        list.scrollListBy(list.getHeight());
        assertTrue(list.getFirstVisiblePosition() > 0);
        list.scrollListBy(-list.getHeight());
        assertEquals(0, list.getFirstVisiblePosition());
        // The rebuilt summary row still shows the order total of 10.
        assertEquals("10", ((TextView) list.getChildAt(0).findViewById(R.id.message_system_unread_number)).getText().toString());
    }

    @Test
    public void theOrderMessageRowOpensTheFiveKindsWithTheirCounts() {
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = openList(activity);
        View summary = list.getAdapter().getView(0, null, list);
        // The summary shows the sum of the five kinds' counts: 2 + 1 + 2 + 1 + 4 = 10.
        assertEquals("10", ((TextView) summary.findViewById(R.id.message_system_unread_number)).getText().toString());
        list.performItemClick(summary, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the intent the summary click started, so it gets whatever
        // extras that click passed.
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, started).setup().get();
        ListView kinds = system.findViewById(R.id.message_system_listview);
        assertEquals(5, kinds.getAdapter().getCount());
        String[] names = {"待付款消息", "待发货消息", "待收货消息", "待评价消息", "售后消息"};
        String[] counts = {"2", "1", "2", "1", "4"};
        for (int i = 0; i < 5; i++) {
            View row = kinds.getAdapter().getView(i, null, kinds);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.system_message_name)).getText().toString());
            assertEquals(counts[i], ((TextView) row.findViewById(R.id.system_message_count)).getText().toString());
        }
        // The fourth kind, at position 3, opens MyOrderActivity at PageIndex 4.
        kinds.performItemClick(null, 3, 3);
        Intent order = shadowOf(system).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(4, order.getIntExtra("PageIndex", 0));
        // The kinds screen finishes itself once it has opened the order list.
        assertTrue(system.isFinishing());
    }
}
