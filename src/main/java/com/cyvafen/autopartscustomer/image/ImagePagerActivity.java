/*
 * Shows the image URLs passed in the Intent in a swipeable ViewPager. Each page builds an
 * ImageView that BitmapUtils loads, and the pager then moves to the requested start page.
 */
package com.cyvafen.autopartscustomer.image;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.List;

/**
 * 图片查看器：左右滑动查看"image_urls"中的图片，从"image_index"那张开始
 */
public class ImagePagerActivity extends FragmentActivity {

    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // This is an unchecked cast, so the extra must be a Serializable List of String; if the
        // extra is missing, urls is null and the pager shows no pages.
        urls = (List<String>) getIntent().getSerializableExtra("image_urls");
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls == null ? 0 : urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identities is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                BitmapUtils.getInstance().loadImage(ImagePagerActivity.this, imageView, urls.get(position));
                // PagerAdapter expects the page view to be added to the container here; if it only
                // returned the view, nothing would be shown.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's range are removed from the container.
                container.removeView((View) object);
            }
        });
        // With no index given, the pager starts at page 0, and ViewPager clamps an index past the
        // end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}
