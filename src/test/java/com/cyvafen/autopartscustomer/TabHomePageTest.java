/*
 * Tests the welcome screen and the tab host under Robolectric. launch drives WelcomeActivity until
 * the server's initial data is stored and its 3 s delay has passed, then builds TabHomePage from
 * the intent it started. The tests cover banners and categories, tab switching and stored switch
 * requests, fragment reuse after recreation, token refusal, back handling and the version prompt.
 * Tabs are looked up as fragments tagged with their index.
 */
package com.cyvafen.autopartscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.util.PreferencesUtils;
import com.cyvafen.autopartscustomer.activity.TabHomePage;
import com.cyvafen.autopartscustomer.activity.WelcomeActivity;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.jude.rollviewpager.RollPagerView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 10: the welcome screen and the tab host. */
@RunWith(RobolectricTestRunner.class)
public class TabHomePageTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    /** Launches WelcomeActivity, answers its requests, lets its 3 s pass and opens what it starts. */
    ActivityController<TabHomePage> launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A brand id of "1" in the stored initial data shows that the welcome requests were
        // answered.
        TestHost.idleUntil(() -> "1".equals(ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_id()));
        // Advances the main looper's clock by 3 s so the delayed start runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TabHomePage.class.getName(), next.getComponent().getClassName());
        // The welcome screen must finish itself once the host is started.
        assertTrue(welcome.isFinishing());
        return Robolectric.buildActivity(TabHomePage.class, next).setup();
    }

    static Fragment tab(TabHomePage home, int index) {
        // Tags are the tab index as text, e.g. "2" for the third tab.
        return home.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    @Test
    public void freshStartShowsTheServersBannersAndCategories() {
        TabHomePage home = launch().get();
        Fragment homeTab = tab(home, 0);
        assertTrue(homeTab.isVisible());
        TextView firstCategory = homeTab.getView().findViewById(R.id.tv_tyre);
        // The banner view's first child is taken as its ViewPager.
        ViewPager banners = (ViewPager) ((RollPagerView) homeTab.getView().findViewById(R.id.banner_gallery)).getChildAt(0);
        // Waits until the first category shows the server's name and the banner adapter reports
        // 300 pages.
        TestHost.idleUntil(() -> "发动机系统".equals(firstCategory.getText().toString()) && banners.getAdapter().getCount() == 300);
        // With nobody signed in, no user model is stored.
        assertNull(ConfigUtil.getInstate().getUserModel());
    }

    @Test
    public void backOnTheWelcomeScreenOpensNothingLater() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Back is pressed and the activity destroyed before the 3 s delay ends, so nothing may
        // start afterwards.
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    /** A rebuilt host (after a rotation) takes back the tabs it had and makes the others new. */
    @Test
    public void aRebuiltHostKeepsOneFragmentPerTab() {
        ActivityController<TabHomePage> controller = launch();
        controller.get().findViewById(R.id.rb_search).performClick();
        // The rebuilt host gets back the fragments for tabs 0 and 1 and must not add duplicates of
        // them.
        controller.recreate();
        TabHomePage home = controller.get();
        Set<String> tags = new HashSet<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Set.add returns false for a repeated tag, which fails the test and names that tag.
            assertTrue("one fragment for tab " + f.getTag(), tags.add(f.getTag()));
        }
        home.findViewById(R.id.rb_shop).performClick();
        assertTrue(tab(home, 2).isVisible());
        assertFalse(tab(home, 0).isVisible() || tab(home, 1).isVisible());
    }

    @Test
    public void aRefusedTokenClearsTheStoredUser() {
        UserModel user = TestHost.signIn();
        // Stores a user whose token the server refuses.
        user.setUser_token("0000");
        ConfigUtil.getInstate().setUserModel(user, true);

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestHost.idleUntil(() -> ConfigUtil.getInstate().getUserModel() == null);
        // The stored copy of the user must be removed too.
        assertEquals("", PreferencesUtils.get(RuntimeEnvironment.getApplication(), "userCopyModel", ""));
    }

    @Test
    public void tabsSwitchAndToSwitchHomeTabOpensItsTabOnce() {
        TestHost.signIn();
        ActivityController<TabHomePage> controller = launch();
        TabHomePage home = controller.get();
        assertNotNull(ConfigUtil.getInstate().getUserModel());

        RadioButton search = home.findViewById(R.id.rb_search);
        RadioButton house = home.findViewById(R.id.rb_house);
        search.performClick();
        assertTrue(tab(home, 1).isVisible());
        assertFalse(tab(home, 0).isVisible());
        // Switching to search sets isClickedSearch and clears isClickedHome.
        assertTrue(ConfigUtil.isClickedSearch && !ConfigUtil.isClickedHome);
        assertFalse(house.isChecked());
        // The checked tab's text uses one color resource and the unchecked tabs another.
        assertEquals(home.getResources().getColor(R.color.tabbar_background), search.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.tab_text_background), house.getCurrentTextColor());

        // A stored ToSwitchHomeTab of 3 makes the host, on its next resume, show tab 3 and check
        // the matching button.
        PreferencesUtils.put(home, "ToSwitchHomeTab", 3);
        controller.pause().resume();
        assertTrue(tab(home, 3).isVisible());
        assertFalse(tab(home, 1).isVisible());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_persion)).isChecked());
        house.performClick();
        // After the user changes tab, a second resume keeps tab 0, so the stored request is not
        // applied again.
        controller.pause().resume();
        assertTrue(tab(home, 0).isVisible());
    }

    @Test
    public void startOffersTheNewerVersionAndBackAsksBeforeLeaving() {
        TabHomePage home = launch().get();
        // Waits for the update dialog raised during start-up.
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The back key opens a confirm dialog instead of finishing; only its positive button ends
        // the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出？", shadowOf(exit).getMessage().toString());
        assertFalse(home.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the click's finish takes effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
