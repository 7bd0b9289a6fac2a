/*
 * Shows six order lists in a ViewPager kept in step with a RadioGroup of tabs, opening on the page
 * given by the "PageIndex" extra. A checked tab moves the pager through onCheckedChanged, and a
 * swiped page checks its tab through onPageSelected. Both directions depend on the group's
 * children being the six buttons in the same order as the fragments array.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.util.ViewUtil;

/**
 * 我的订单：全部、待付款、待发货、待收货、待评价、售后 六个列表，PageIndex（0-5）决定打开哪一页
 */
public class MyOrderActivity extends CommonSuperActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private Fragment[] fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        // The left button is handled in onClick, which finishes on leftLayout.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "我的订单", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));

        tabGroup = (RadioGroup) findViewById(R.id.my_order_tab_group);
        viewPager = (ViewPager) findViewById(R.id.my_order_viewpager);

        // 顺序即标签下标，也是请求的type
        fragments = new Fragment[]{new AllOrderFragment(), new WaitPayFragment(), new WaitShipmentsFragment(),
                new WaitReceiptFragment(), new WaitEvaluateFragment(), new AfterSaleFragment()};
        // 每个列表的onDestroy会取消本页面的全部请求，所以六页都保留，不销毁
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        // FragmentPagerAdapter切换页面时调用setUserVisibleHint，显示的列表随之执行lazyLoad
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Without the extra the pager opens on 0, all orders; the tab is then checked from the
        // pager's actual item.
        viewPager.setCurrentItem(getIntent().getIntExtra("PageIndex", 0), false);
        tabGroup.check(tabGroup.getChildAt(viewPager.getCurrentItem()).getId());
    }

    @Override
    protected void initEvent() {
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position maps straight to the child at that index, so page 2 checks the third
                // button.
                tabGroup.check(tabGroup.getChildAt(position).getId());
            }
        });
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Index of the checked button among the group's children becomes the page; checking the
        // third button shows WaitShipmentsFragment.
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftLayout) {
            finish();
        }
    }
}
