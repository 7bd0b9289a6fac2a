/*
 * Tests the address screens against the server, reusing the open, type and text helpers of
 * PersonScreensTest. Lists are read through their adapters and rows are bound directly. The area
 * picker is reached by reading the activity's popup field through reflection. Each test starts
 * from two seeded addresses: the add test expects a third, and the edit test changes, re-defaults
 * and deletes them in that order.
 */
package com.cyvafen.autopartscustomer.person;

import static com.cyvafen.autopartscustomer.person.PersonScreensTest.open;
import static com.cyvafen.autopartscustomer.person.PersonScreensTest.text;
import static com.cyvafen.autopartscustomer.person.PersonScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.AddAddressActivity;
import com.cyvafen.autopartscustomer.activity.person.PersonAddressActivity;
import com.cyvafen.autopartscustomer.model.AcceptAddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9: the address list and the add/edit screen with the area picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Signing in before each test makes the address requests those of the signed-in user.
     */
    @Before
    public void setUp() {
        TestHost.start();
        TestHost.signIn();
    }

    /**
     * Items are compared as strings with the wanted name, and the first equal one is clicked with
     * a null view; for example "广东省" at position i becomes performItemClick(null, i, i).
     */
    static void pick(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing name fails the test at once instead of leaving a later wait to time out.
        throw new AssertionError(name + " not offered");
    }

    /**
     * The wait is for exactly rows items, so it also checks that the list loaded that many
     * addresses.
     */
    static PersonAddressActivity loadedList(int rows) {
        PersonAddressActivity a = open(PersonAddressActivity.class);
        ListView list = a.findViewById(R.id.person_message_address_listview);
        TestHost.idleUntil(() -> list.getAdapter().getCount() == rows);
        return a;
    }

    /**
     * Returns the adapter's model for a row, which holds saved values such as the default flag.
     */
    static AcceptAddressInfo row(PersonAddressActivity a, int i) {
        return (AcceptAddressInfo) ((ListView) a.findViewById(R.id.person_message_address_listview)).getAdapter().getItem(i);
    }

    /** The row's view, bound by the adapter (the list has no size under Robolectric's default layout). */
    static View rowView(PersonAddressActivity a, int i) {
        ListView list = a.findViewById(R.id.person_message_address_listview);
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void addRefusesAMissingFieldAndSavesWithTheAreaPicked() {
        // With no intent extras the form opens empty, the add case.
        AddAddressActivity a = open(AddAddressActivity.class);
        type(a, R.id.ed_name, "赵师傅");
        // Only the name is filled, so the phone check is the one that stops the save.
        a.findViewById(R.id.btn_save_address).performClick();
        assertEquals("手机号码不能为空哦", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_phone_number, "13800000066");
        type(a, R.id.ed_address_address, "东莞大道1号");
        // Phone and street are now filled but no area is chosen, so the area check stops the save.
        a.findViewById(R.id.btn_save_address).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

        // no area tree cached yet: the picker fetches it
        a.findViewById(R.id.select_city_area).performClick();
        // The picker's popup sits in a private field of the activity and is read by reflection to
        // reach its lists.
        View popup = ((PopupWindow) ReflectionHelpers.getField(a, "citySelectPopupWindow")).getContentView();
        ListView provinces = popup.findViewById(R.id.lv_province);
        // The province list fills only after the area tree has been fetched.
        TestHost.idleUntil(() -> provinces.getAdapter().getCount() > 0);
        // Province, city and district are picked in this order because each list is filled from
        // the choice before it.
        pick(provinces, "广东省");
        pick(popup.findViewById(R.id.lv_city), "东莞市");
        pick(popup.findViewById(R.id.lv_district), "南城街道");
        popup.findViewById(R.id.btn_city_select_finish).performClick();
        // Finishing joins the three names into one line with no separator.
        assertEquals("广东省东莞市南城街道", text(a, R.id.tv_address_area));

        a.findViewById(R.id.btn_save_address).performClick();
        TestHost.idleUntil(a::isFinishing);
        // The new address comes back as a third row, index 2, and its text puts the area before
        // the street after the label.
        PersonAddressActivity list = loadedList(3);
        assertEquals("收货地址：广东省东莞市南城街道东莞大道1号",
                ((android.widget.TextView) rowView(list, 2).findViewById(R.id.person_message_address_accept_address)).getText().toString());
    }

    @Test
    public void listEditsDeletesAndSetsTheDefault() {
        // Two rows load at first; the second one is edited.
        PersonAddressActivity a = loadedList(2);
        // edit the second address: the row opens the form with its values
        rowView(a, 1).findViewById(R.id.person_message_address_edit).performClick();
        // The form is built from the edit intent and shows the row's saved name from it.
        Intent edit = shadowOf(a).getNextStartedActivity();
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, edit).setup().get();
        assertEquals("张太太", text(form, R.id.ed_name));
        type(form, R.id.ed_name, "张女士");
        form.findViewById(R.id.btn_save_address).performClick();
        TestHost.idleUntil(form::isFinishing);

        // make it the default; it is saved when leaving by the bar
        a = loadedList(2);
        // The list is reopened so the edited name is read back from the server.
        assertEquals("张女士", row(a, 1).getAddress_consignee());
        rowView(a, 1).findViewById(R.id.person_message_address_default_image).performClick();
        a.findViewById(R.id.activity_top_left_layout).performClick();
        // The bar tap finishes the screen, and the saved flag is then checked on a freshly opened
        // list.
        assertTrue(a.isFinishing());
        // Each reopened screen gets a new variable, because a lambda may only capture an
        // effectively final local and a has been reassigned.
        PersonAddressActivity again = loadedList(2);
        TestHost.idleUntil(() -> row(again, 1).getAddress_is_default() == 1);
        // Making row 1 the default clears the flag on row 0, so only one address is the default.
        assertEquals(0, row(again, 0).getAddress_is_default());
        // the device back key saves it too
        rowView(again, 0).findViewById(R.id.person_message_address_default_image).performClick();
        // onBackPressed is called directly to take the device back-key path.
        again.onBackPressed();
        PersonAddressActivity last = loadedList(2);
        TestHost.idleUntil(() -> row(last, 0).getAddress_is_default() == 1);

        // Deleting row 0 leaves one address, and the same screen's list is polled until it drops
        // to one row.
        rowView(last, 0).findViewById(R.id.person_message_address_delete).performClick();
        TestHost.idleUntil(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        TestHost.idleUntil(() -> ((ListView) last.findViewById(R.id.person_message_address_listview)).getAdapter().getCount() == 1);
    }
}
