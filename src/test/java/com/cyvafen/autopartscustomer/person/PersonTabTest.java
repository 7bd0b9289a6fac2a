/*
 * Exercises the person tab of TabHomePage under Robolectric in its signed-out and signed-in
 * states. Each test builds the tab host through personTab, which selects the person page, then
 * checks what the tab shows and which screen a tap starts. setUp runs TestHost.start and
 * ShopHost.initialize before any activity exists. The controller is kept in the `host` field so a
 * test can pause and resume the activity after changing the sign-in state, which plays a return
 * from another screen.
 */
package com.cyvafen.autopartscustomer.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.person.LoginActivity;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.activity.person.PersonMessageActivity;
import com.cyvafen.autopartscustomer.method.BroadcastAPI;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.shop.ShopHost;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 9: the person tab, through the tab host. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {
    /**
     * Set by personTab; only valid after it has run, and used for lifecycle calls such as pause
     * and resume.
     */
    ActivityController<TabHomePage> host;

    /**
     * Runs before every test, so each TabHomePage is built against a started host with shop data
     * initialised.
     */
    @Before
    public void setUp() {
        TestHost.start();
        ShopHost.initialize();
    }

    /**
     * setup() takes the activity through create, start and resume; the click on rb_persion then
     * switches to the person page before any person view is looked up.
     */
    TabHomePage personTab() {
        host = Robolectric.buildActivity(TabHomePage.class).setup();
        host.get().findViewById(R.id.rb_persion).performClick();
        return host.get();
    }

    /**
     * Robolectric removes the intent it returns from the queue, so each click is checked exactly
     * once; if nothing was started, the null intent makes this throw.
     */
    static String started(TabHomePage a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutTheTabOpensSignInAndSignedInTheProfile() {
        TabHomePage a = personTab();
        assertEquals("点击登录", ((TextView) a.findViewById(R.id.person_name)).getText().toString());
        a.findViewById(R.id.person_header_layout).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
        // The address row also needs a user, so signed out it leads to the login screen as well.
        a.findViewById(R.id.person_address_layout).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));

        // back from signing in: the tab shows the user
        TestHost.signIn();
        // The pause and resume play the return from the login screen; the name check below depends
        // on the resume showing the newly signed-in user.
        host.pause().resume();
        assertEquals("张先生", ((TextView) a.findViewById(R.id.person_name)).getText().toString());
        a.findViewById(R.id.person_header_layout).performClick();
        assertEquals(PersonMessageActivity.class.getName(), started(a));
    }

    @Test
    public void anOrderShortcutShowsItsBadgeAndClearsIt() {
        TestHost.signIn();
        TabHomePage a = personTab();
        // Only the after-sale count is set, to 1, so only that shortcut's badge is expected to
        // appear.
        UnreadPushMessageModel unread = new UnreadPushMessageModel();
        unread.setAfter_sale_count(1);
        ConfigUtil.getInstate().setUnreadPushMessageModel(unread, true);
        // sendBroadcastSync delivers on this thread before returning, so the badge is already
        // visible when the next line checks it.
        BroadcastAPI.getBroadcastManager().sendBroadcastSync(new Intent(BroadcastAPI.EVENT_ORDER_MESSAGE_COUNT));
        assertEquals(View.VISIBLE, a.findViewById(R.id.person_after_sale_count).getVisibility());

        a.findViewById(R.id.person_after_sale_layout).performClick();
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The after-sale shortcut opens MyOrderActivity on page 5; the -1 default makes a missing
        // extra fail the check.
        assertEquals(5, orders.getIntExtra("PageIndex", -1));
        // The tap clears the badge on screen and the stored count in ConfigUtil, and both are
        // checked.
        assertEquals(View.GONE, a.findViewById(R.id.person_after_sale_count).getVisibility());
        assertEquals(0, ConfigUtil.getInstate().getUnreadPushMessageModel().getAfter_sale_count());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheHomeTab() {
        TestHost.signIn();
        TabHomePage a = personTab();
        a.findViewById(R.id.person_exit_login).performClick();
        // Logout finishes asynchronously; the local checks wait until EMClient reports no current
        // user.
        TestHost.idleUntil(() -> EMClient.getInstance().getCurrentUser() == null);
        assertNull(ConfigUtil.getInstate().getUserModel());
        assertEquals("", PreferencesUtils.get(a, ConfigUtil.userCopyModel, ""));
        // Logging out also moves the host back to the home radio button.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_house)).isChecked());
    }
}
