/*
 * Shows one image full screen with the title bar hidden. The image is loaded through BitmapUtils
 * from the "url" intent extra as soon as the views are set up, and the screen has no events or
 * service work.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.widget.ImageView;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

public class PicturePreviewActivity extends CommonSuperActivity {

    private ImageView zoomView;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initViews() {
        hideTitleView();
        zoomView = (ImageView) findViewById(R.id.zoom_view);
        // The caller must put the image address under the "url" extra. Whatever getStringExtra
        // returns, including null, is passed straight to loadImage.
        url = getIntent().getStringExtra("url");
        BitmapUtils.getInstance().loadImage(PicturePreviewActivity.this,zoomView,url);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onServiceConnected() {

    }

}
