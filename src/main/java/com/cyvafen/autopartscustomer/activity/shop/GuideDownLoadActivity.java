/*
 * Shows a guide screen with a top bar and one download button. Tapping the button opens
 * WebFragment, passing the download page address in the "ad_link" extra. Tapping the top bar's
 * left area closes the screen. The activity is the click listener for both the top bar and the
 * button, and onClick tells them apart by view id.
 */
package com.cyvafen.autopartscustomer.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.activity.homepage.WebFragment;
import com.cyvafen.autopartscustomer.util.ViewUtil;

public class GuideDownLoadActivity extends CommonSuperActivity implements View.OnClickListener {

    private Button btn_download_now;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_down_load;
    }

    @Override
    protected void initViews() {
        // The activity is passed as the top bar's listener, so taps on the bar reach onClick,
        // where the leftLayout id closes the screen.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1,
                    "返回", null,
                    getString(R.string.title_guide_down_load), this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(GuideDownLoadActivity.this, R.color.white));

        btn_download_now = (Button) findViewById(R.id.btn_download_now);

    }

    @Override
    protected void initEvent() {
        btn_download_now.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_download_now:
                // WebFragment is started as an activity here, and the page to open travels in the
                // "ad_link" extra.
                Intent intent = new Intent(this, WebFragment.class);
                intent.putExtra("ad_link", "http://app.qq.com/#id=detail&appid=100686848");
                startActivity(intent);
                break;
            // This is the top bar's back area. It only reaches this switch because initViews
            // handed this activity to setTopBarToStatus.
            case R.id.leftLayout:
                finish();
                break;
        }
    }
}
