/*
 * Runs the favourites screen signed out and then signed in, within one test, so the signed-out
 * checks come before the sign-in. Searching narrows the three favourites to one. That row is then
 * used to add to cart, open the goods and remove the favourite. Clearing the search box reloads
 * what is left.
 */
package com.cyvafen.autopartscustomer.person;

import static com.cyvafen.autopartscustomer.person.PersonScreensTest.open;
import static com.cyvafen.autopartscustomer.person.PersonScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.MyFavoriteActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.model.FavoriteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: my favourites — list, search, remove, add to cart, open the goods. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    @Test
    public void listSearchRemoveAddToCartAndOpen() {
        // The class has no setup method, so the host is started here and sign-in can wait until
        // the signed-out checks are done.
        TestHost.start();
        // signed out: a search or a cleared box fetches nothing
        MyFavoriteActivity signedOut = open(MyFavoriteActivity.class);
        signedOut.findViewById(R.id.iv_search_favorite).performClick();
        type(signedOut, R.id.my_favorite_input, "");
        assertEquals(0, ((ListView) signedOut.findViewById(R.id.activity_my_favorite_listview)).getAdapter().getCount());

        TestHost.signIn();
        MyFavoriteActivity a = open(MyFavoriteActivity.class);
        ListView list = a.findViewById(R.id.activity_my_favorite_listview);
        // A new screen is opened after signing in, and three favourites load for the user.
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 3);

        type(a, R.id.my_favorite_input, "瓦尔塔");
        a.findViewById(R.id.iv_search_favorite).performClick();
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 1);
        // The only match's row is bound once and reused below for the cart, open and remove
        // clicks.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.my_favorite_item_shop_car).performClick();
        TestHost.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // The item click passes the bound row, and the started intent carries that goods' id.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("goods_id"));

        // removing the only match: the reload finds nothing, and the list empties
        row.findViewById(R.id.my_favorite_item_collection).performClick();
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 0);
        type(a, R.id.my_favorite_input, "");
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 2);
        // Of the two favourites left, goods 5 comes first in the reloaded list.
        assertEquals("5", ((FavoriteModel) list.getAdapter().getItem(0)).getGoods_id());
    }
}
