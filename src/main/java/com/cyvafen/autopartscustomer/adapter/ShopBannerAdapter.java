/*
 * Supplies a product's detail images to a RollPagerView through LoopPagerAdapter. getRealCount
 * gives the list size, zero for a null list, and getView builds a new centre-cropped ImageView and
 * loads the images_url of that position.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvafen.autopartscustomer.model.ProductDetailImageUrlModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.jude.rollviewpager.LoopPagerAdapter;
import com.jude.rollviewpager.RollPagerView;

import java.util.List;

/**
 * 商品详情图片轮播，每页一张images_url图片
 */
public class ShopBannerAdapter extends LoopPagerAdapter {
    private List<ProductDetailImageUrlModel> bannerArray;

    public ShopBannerAdapter(RollPagerView viewPager, List<ProductDetailImageUrlModel> bannerArray) {
        super(viewPager);
        this.bannerArray = bannerArray;
    }

    public void setBannerArray(List<ProductDetailImageUrlModel> bannerArray) {
        this.bannerArray = bannerArray;
        // Notifying after the swap makes the pager re-read getRealCount and rebuild its pages from
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Each call builds a new view; nothing is recycled.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Relies on position being below getRealCount; a larger index would throw from get.
        BitmapUtils.getInstance().loadImage(container.getContext(), view, bannerArray.get(position).getImages_url());
        return view;
    }

    @Override
    public int getRealCount() {
        // A null list yields no pages.
        return bannerArray == null ? 0 : bannerArray.size();
    }
}
