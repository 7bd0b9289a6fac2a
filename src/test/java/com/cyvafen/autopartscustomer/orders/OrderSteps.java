package com.cyvafen.autopartscustomer.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.TestHost;
import com.cyvafen.autopartscustomer.activity.person.MyOrderActivity;
import com.cyvafen.autopartscustomer.model.OrderModel;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;

/** Steps the order-area tests share: asking the stand-in server directly, opening My orders, finding a row. */
final class OrderSteps {
    private OrderSteps() {
    }

    /** A request of seed user 10001 straight to the stand-in; returns the reply envelope. */
    static JSONObject call(String path, String... fields) {
        FormBody.Builder body = new FormBody.Builder().add("user_id", "10001")
                .add("user_token", "5f0c2a9e7b3d4c1e8a6f2b9d0e7c3a51");
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("http://api.autoparts.example/AppApi/" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    static JSONObject order(String sn) {
        return call("order/detail", "order_sn", sn).getJSONObject("data");
    }

    static MyOrderActivity open(int pageIndex) {
        return Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("PageIndex", pageIndex)).setup().get();
    }

    /** The list of one tab of My orders. */
    static ExpandableListView list(MyOrderActivity activity, int tab) {
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.my_order_viewpager + ":" + tab).getView();
        return (ExpandableListView) page.findViewById(R.id.fragment_all_order_expandableListView);
    }

    static int group(ExpandableListView list, String sn) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (sn.equals(((OrderModel) list.getExpandableListAdapter().getGroup(g)).getOrder_sn())) {
                return g;
            }
        }
        return -1;
    }

    /** Waits until the tab lists the order, then binds its child row (child -1 = the summary row with the buttons). */
    static View row(ExpandableListView list, String sn, int child) {
        TestHost.idleUntil(() -> group(list, sn) >= 0);
        int g = group(list, sn);
        int c = child < 0 ? list.getExpandableListAdapter().getChildrenCount(g) - 1 : child;
        return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    }

    /** Scrolls the list to its bottom and pulls up there: the list's load-more starts (it runs 1.5 s later). */
    static void pullUp(ExpandableListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = (View) list.getParent();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Waits for the next activity the given one starts and returns its intent. */
    static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        TestHost.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
