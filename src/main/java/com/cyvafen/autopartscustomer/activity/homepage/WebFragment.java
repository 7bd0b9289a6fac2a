/*
 * Screen that loads the web address passed in the "ad_link" intent extra into a WebView, with a
 * progress bar that follows page loading. initViews finds the views and reads the address.
 * initEvent then configures the WebView and starts the load, so it needs initViews to have run
 * first.
 */
package com.cyvafen.autopartscustomer.activity.homepage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.util.MyWebViewClient;

public class WebFragment extends CommonSuperActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String strUrl;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initViews() {
        hideTitleView();
        mWebView = (WebView) findViewById(R.id.fg_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        // Null when the extra is absent; setWebView hands the value to loadUrl as it is.
        strUrl = getIntent().getStringExtra("ad_link");//接收url网址
    }

    @Override
    protected void initEvent() {
        setWebView();
    }

    @Override
    protected void onServiceConnected() {

    }


    private void setWebView() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not start.
                return true;
            }
        });
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Pages are fetched from the network rather than served from the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);//支持缩放显示
        mWebView.loadUrl(strUrl);
        mWebView.setWebViewClient(new MyWebViewClient(mProgressBar));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives as a value from 0 to 100 and is copied onto the bar unchanged.
                mProgressBar.setProgress(newProgress);
            }
        });

    }


}
