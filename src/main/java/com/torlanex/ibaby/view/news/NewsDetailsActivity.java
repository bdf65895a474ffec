/*
 * Shows one news item as a server-hosted HTML page in a WebView and lets the user share that page.
 * The news id comes from the newsId intent extra set by the list screen and is appended to the
 * same page URL for both loading and sharing. The school logo is downloaded in the background to
 * serve as the share thumbnail, falling back to a bundled icon when the download yields null.
 * Share results come back through onActivityResult.
 */
package com.torlanex.ibaby.view.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.view.ViewHelper;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 新闻详情页面
 */

public class NewsDetailsActivity extends Activity implements OnClickListener {

    // 返回按钮
    private ImageView mBack;
    // 分享按钮
    private ImageButton mShare_btn;
    // 新闻id
    private String newsId;
    // 上下文对象
    private Context mContext = null;
    // 加载webview
    private WebView mWebView = null;
    /**
     * 幼儿园图标
     */
    private Bitmap logo_bp=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
    }

    // 初始化
    private void initView() {

        mContext = this;
        // Null when the activity is started without the extra; the URLs then end in "id=null".
        newsId = getIntent().getStringExtra("newsId");
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mShare_btn = (ImageButton) findViewById(R.id.share_btn);
        mShare_btn.setOnClickListener(this);

        // webview
        mWebView = (WebView) findViewById(R.id.webView);
        readHtmlFromAssets();

        // Reads the logo URL from the baby at index LoveBabyConfig.Baby_ID, the same entry onShare
        // later uses for the school name.
        String logo_url = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
        // The callback fills logo_bp asynchronously; until it runs, a share passes a null bitmap
        // to ViewHelper.onShare.
        MyGlide.getInstance().downLoad(mContext, logo_url, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bitmap) {
                logo_bp = bitmap;
                // A null bitmap from the download is replaced by the bundled share icon, so
                // logo_bp is non-null once this callback has run.
                if (bitmap==null){
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp= BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });

    }

    // 加载新闻详情网页
    private void readHtmlFromAssets() {
        WebSettings webSettings = mWebView.getSettings();
        // A single-column layout with overview mode and a wide viewport fits the page to the
        // screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // 支持Https-HTTP混合加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        String url = LoveBabyConfig.server_url + "sharehtml/newsDetail.html?id=" + newsId;
        MyUtils.LogTrace("新闻H5的url是:" + url);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    // 按钮监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_btn:
                // The share button is the only path to onShare.
                onShare();
                break;
            default:
                break;
        }
    }

    //分享方法
    private void onShare(){
        // Logs a share event before the share UI opens.
        MobclickAgent.onEvent(this, YouMengEventID.NewShare);

        // This is the same address the WebView loads, so the shared link opens the page shown
        // here.
        String targetUrl = LoveBabyConfig.server_url + "sharehtml/newsDetail.html?id=" + newsId;
        BabyInfo baby=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        String school= baby.getSchoolName();
        String title = "爱宝贝365 家园共育互动";
        // The description is the selected baby's school name followed by a fixed announcement
        // suffix.
        String description = school+"发布新闻啦！";
        ViewHelper.onShare(this, targetUrl, title, description,logo_bp);
    }

    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode+",data="+data);
        // Every result is forwarded to UMShareAPI, so its cancel and error callbacks fire too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page-time tracking that onPause ends, under a page name distinct from the list
        // page.
        MobclickAgent.onPageStart("园所新闻详情页"); // 统计页面
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this,AnalyConstants.PAGE_NEWS_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("园所新闻详情页"); // 统计页面
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_NEWS_DETAILS);
    }

}
