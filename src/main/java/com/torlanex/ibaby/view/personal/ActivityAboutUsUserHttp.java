/*
 * Shows the user agreement page from the configured server in a WebView, inside a titled screen
 * whose back button finishes the activity. Links followed within the page stay in the same
 * WebView, and the WebView is destroyed along with the activity.
 */
package com.torlanex.ibaby.view.personal;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

/**
 * 关于我们 - 用户协议：用WebView打开服务器上的协议页面
 */
public class ActivityAboutUsUserHttp extends BaseWhiteStatusActivity {

    private WebView mWebView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us_userhttp;
    }

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("用户协议")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.userhttp_webView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the page, and the wide viewport with overview
        // mode fits a wide page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link clicks inside this WebView
                // instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(LoveBabyConfig.server_url + "sharehtml/userAgreement.html");
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy to free its resources.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
