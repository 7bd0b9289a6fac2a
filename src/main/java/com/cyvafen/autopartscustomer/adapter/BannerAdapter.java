/*
 * Supplies home-page ad images to a RollPagerView through LoopPagerAdapter. getRealCount gives the
 * list size, zero for a null list, and getView builds a new centre-cropped ImageView for the
 * position and loads its ad_url. setBannerArray swaps the list and notifies the pager to rebuild
 * its pages.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvafen.autopartscustomer.model.AdvertisModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.jude.rollviewpager.LoopPagerAdapter;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

/**
 * 首页广告轮播，每页一张ad_url图片
 */
public class BannerAdapter extends LoopPagerAdapter {
    private List<AdvertisModel> bannerArray;

    public BannerAdapter(RollPagerView viewPager, List<AdvertisModel> bannerArray) {
        super(viewPager);
        this.bannerArray = bannerArray;
    }

    public void setBannerArray(List<AdvertisModel> bannerArray) {
        this.bannerArray = bannerArray;
        // The pager is notified after the swap so that it re-reads getRealCount and rebuilds pages
        // from the new list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new view is made for each call; none is reused.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Relies on position being below getRealCount; an out-of-range index would throw from get.
        BitmapUtils.getInstance().loadImage(container.getContext(), view, bannerArray.get(position).getAd_url());
        return view;
    }

    @Override
    public int getRealCount() {
        // A null list is treated as empty, so the banner has no pages.
        return bannerArray == null ? 0 : bannerArray.size();
    }
}
