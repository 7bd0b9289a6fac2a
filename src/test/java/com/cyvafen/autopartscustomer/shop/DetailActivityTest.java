package com.cyvafen.autopartscustomer.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.ConfirmOrderActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.ShopDetail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StandInServer;

/** DetailActivity for goods 1, opened without the seller's IM name (as a banner, a shop or favourites open it). */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    static StandInServer server;
    DetailActivity activity;
    TextView likes;

    /** A pooled keep-alive connection to a running stand-in would take later requests of other classes. */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void open() {
        server = TestHost.start();
        TestHost.signIn();
        ShopHost.initialize();
        activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        likes = (TextView) activity.findViewById(R.id.tv_like_amount);
        TestHost.idleUntil(() -> "12".equals(likes.getText().toString()));
    }

    @Test
    public void favouriteCartAndBuyNow() {
        assertEquals("博世机油滤清器", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
        activity.findViewById(R.id.ll_collection).performClick();
        TestHost.idleUntil(() -> "13".equals(likes.getText().toString()));
        activity.findViewById(R.id.ll_collection).performClick();
        TestHost.idleUntil(() -> "12".equals(likes.getText().toString()));

        activity.findViewById(R.id.add_amount).performClick();
        activity.findViewById(R.id.ll_add_shop_car).performClick();
        TestHost.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.ll_ready_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("put_pay_flag", 0));
        assertEquals("1", buy.getStringExtra("put_goods_id"));
        assertEquals("2", buy.getStringExtra("put_goods_number"));

        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.product_detail_banner_gallery)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.autoparts.example/img/goods1.png", "http://img.autoparts.example/img/goods1b.png"),
                images.getSerializableExtra("image_urls"));
        assertEquals(0, images.getIntExtra("image_index", -1));
    }

    @Test
    public void contactSellerTalksToTheLoadedSeller() {
        activity.findViewById(R.id.ll_contact_seller).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("seller1", ((ShopDetail) chat.getSerializableExtra("put_shopDetailModel")).getHx_user_name());
    }
}
