/*
 * Opens DetailActivity for goods "1" with a signed-in user and checks the actions on the detail
 * screen. open starts the host, signs in and initialises shop data, then waits until both the
 * detail and the comments have arrived. Tests cover favouriting, the cart, buying at once and the
 * banner; the expanded model text, the quantity limit, comment rows and the seller's call and
 * consult links; a goods id whose detail fails; and the chat started from the loaded seller.
 */
package com.cyvafen.autopartscustomer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.ChatActivity;
import com.cyvafen.autopartscustomer.activity.person.ConfirmOrderActivity;
import com.cyvafen.autopartscustomer.activity.shop.DetailActivity;
import com.cyvafen.autopartscustomer.image.ImagePagerActivity;
import com.cyvafen.autopartscustomer.model.ShopDetail;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** DetailActivity for goods 1, opened without the seller's IM name (as a banner, a shop or favourites open it). */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    DetailActivity activity;
    /**
     * The favourite count field; it reads "12" once the detail is in and is reused to follow each
     * favourite toggle.
     */
    TextView likes;

    @Before
    public void open() {
        TestHost.start();
        TestHost.signIn();
        ShopHost.initialize();
        activity = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
        likes = (TextView) activity.findViewById(R.id.tv_like_amount);
        TextView praise = (TextView) activity.findViewById(R.id.praise_comment_count);
        // both the detail and the comments are in (each reply redraws the header)
        TestHost.idleUntil(() -> "12".equals(likes.getText().toString()) && praise.getText().length() > 0);
    }

    @Test
    public void favouriteCartAndBuyNow() {
        assertEquals("博世机油滤清器", ((TextView) activity.findViewById(R.id.tv_goods_name)).getText().toString());
        // Favouriting raises the count from 12 to 13, and a second tap takes it back to 12.
        activity.findViewById(R.id.ll_collection).performClick();
        TestHost.idleUntil(() -> "13".equals(likes.getText().toString()));
        activity.findViewById(R.id.ll_collection).performClick();
        TestHost.idleUntil(() -> "12".equals(likes.getText().toString()));

        // Raises the amount from 1 to 2, so the buy intent below carries "2".
        activity.findViewById(R.id.add_amount).performClick();
        activity.findViewById(R.id.ll_add_shop_car).performClick();
        TestHost.idleUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.ll_ready_buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // The 0 default makes a missing extra fail the check against 1.
        assertEquals(1, buy.getIntExtra("put_pay_flag", 0));
        assertEquals("1", buy.getStringExtra("put_goods_id"));
        assertEquals("2", buy.getStringExtra("put_goods_number"));

        // The banner's first child is the pager; tapping its first page opens both goods pictures
        // at index 0.
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.product_detail_banner_gallery)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.autoparts.example/img/goods1.png", "http://img.autoparts.example/img/goods1b.png"),
                images.getSerializableExtra("image_urls"));
        assertEquals(0, images.getIntExtra("image_index", -1));
    }

    String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void modelsQuantityCommentsAndSellerLinks() {
        View header = activity.findViewById(R.id.layout_comment);
        assertEquals("好评(1)", text(header, R.id.praise_comment_count));
        assertEquals("中评(1)", text(header, R.id.normal_comment_count));
        activity.findViewById(R.id.rl_activity_detail_more).performClick();
        // Expanding the model text changes the toggle label and lifts the line limit to
        // Integer.MAX_VALUE.
        assertEquals("收起", text(activity.getWindow().getDecorView(), R.id.more));
        assertEquals(Integer.MAX_VALUE, ((TextView) activity.findViewById(R.id.tv_apply_models)).getMaxLines());
        activity.findViewById(R.id.delete_amount).performClick();
        // 120 taps of add; the checks read the final amount and require the latest toast to be the
        // stock message.
        for (int i = 0; i < 120; i++) {
            activity.findViewById(R.id.add_amount).performClick();
        }
        assertEquals("120", text(activity.getWindow().getDecorView(), R.id.buy_amount));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        ListView comments = ((PullToRefreshListView) activity.findViewById(R.id.lv_detail_shop)).getRefreshableView();
        // The wrapped adapter is called directly, bypassing the list's header; position 1 is the
        // comment with a picture.
        View withPicture = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getView(1, null, comments);
        withPicture.findViewById(R.id.iv_upload_pic1).performClick();
        assertEquals(Arrays.asList("http://img.autoparts.example/img/comment1.png"),
                shadowOf(activity).getNextStartedActivity().getSerializableExtra("image_urls"));
        withPicture.findViewById(R.id.ll_reply).performClick();
        // The reply link carries that comment's id, "1".
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("comment_id"));
        // the row comes back for the three-star review without pictures
        View reused = ((HeaderViewListAdapter) comments.getAdapter()).getWrappedAdapter().getView(0, withPicture, comments);
        assertEquals(R.mipmap.icon_star_fiv, shadowOf(((ImageView) reused.findViewById(R.id.iv_review_star3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_star_gray, shadowOf(((ImageView) reused.findViewById(R.id.iv_review_star4)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, reused.findViewById(R.id.iv_upload_pic1).getVisibility());
        activity.findViewById(R.id.ll_take_call).performClick();
        // The call link is a tel: URI with the seller's phone.
        assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.ll_consult).performClick();
        // Consulting passes the seller's id, "1".
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("seller_id"));
    }

    /** Goods taken off the shop (its detail fails): the taps that need the detail do nothing. */
    @Test
    public void tapsWithoutTheDetailDoNothing() {
        // Goods "99" has no detail; the activity shows the not-found toast.
        DetailActivity gone = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("goods_id", "99")).setup().get();
        TestHost.idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.add_amount).performClick();
        gone.findViewById(R.id.ll_take_call).performClick();
        gone.findViewById(R.id.ll_contact_seller).performClick();
        // None of the three taps starts an activity, and the amount stays at 1.
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertEquals("1", text(gone.getWindow().getDecorView(), R.id.buy_amount));
    }

    @Test
    public void contactSellerTalksToTheLoadedSeller() {
        activity.findViewById(R.id.ll_contact_seller).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the loaded ShopDetail, whose IM user name comes from the detail
        // because the opening intent carried none.
        assertEquals("seller1", ((ShopDetail) chat.getSerializableExtra("put_shopDetailModel")).getHx_user_name());
    }
}
