/*
 * Opens the "url" intent extra in a WebView, with a title that follows the page title and a
 * progress bar hidden once loading reaches 100. onCreate reads the extra, initView sets up the
 * views and WebView callbacks, then loadUrl starts the load. The back arrow and the hardware back
 * key step back through WebView history before closing, while the close button finishes at once.
 * Analytics page time is reported in onResume and onPause, and the WebView is destroyed with the
 * activity.
 */
package com.torlanex.ibaby.view.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告页：启动页广告图、发现页外链点进来后，用WebView打开传入的“url”。
 * 返回键先在网页里后退，网页不能再后退时关闭；“关闭”直接关闭。
 */
public class AdvertisingActivity extends Activity implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTitleTv;
    private ProgressBar mProgressBar;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        // May be null or empty; loadUrl handles that case instead of loading.
        mUrl = getIntent().getStringExtra("url");
        // initView must run before loadUrl, since loadUrl uses the progress bar, title view and
        // WebView it assigns.
        initView();
        loadUrl();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.advertising_back);
        TextView close = (TextView) findViewById(R.id.advertising_close);
        mTitleTv = (TextView) findViewById(R.id.advertising_title);
        mProgressBar = (ProgressBar) findViewById(R.id.advertising_progress);
        mWebView = (WebView) findViewById(R.id.advertising_webView);
        back.setOnClickListener(this);
        close.setOnClickListener(this);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 页面里的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView,
                // so each page enters the history that canGoBack checks.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Any value below 100 keeps the bar shown, so it reappears when a later page
                // starts loading.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleTv.setText(title);
            }
        });
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mProgressBar.setVisibility(View.GONE);
            mTitleTv.setText("链接地址为空");
            return;
        }
        // 没写协议的地址按 http 打开
        if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            mUrl = "http://" + mUrl;
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertising_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.advertising_close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while there is history to go back to; otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("广告页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("广告页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
