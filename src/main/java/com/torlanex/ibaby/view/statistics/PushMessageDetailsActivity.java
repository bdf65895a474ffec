/*
 * Shows the text of a pushed message under a fixed title, with a title-bar back button that closes
 * the screen. It also reports the screen's visible time to two analytics services.
 */
package com.torlanex.ibaby.view.statistics;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 推送消息详情：展示推送（活动推广）带来的消息内容。
 * The text comes in the "content" extra, as put there by MainActivity, the home fragments and
 * MyReceiver.
 */
public class PushMessageDetailsActivity extends BaseWhiteStatusActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private TextView mContentTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_push_message_details;
    }

    @Override
    protected void initOnCreate() {
        mTitleTv = (TextView) findViewById(R.id.titlebar_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.titlebar_left_btn).setOnClickListener(this);
        mTitleTv.setText("消息详情");
        String content = getIntent().getStringExtra("content");
        // A missing or empty extra shows a placeholder text instead of a blank page.
        mContentTv.setText(TextUtils.isEmpty(content) ? "暂无内容" : content);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name used here must match the one in onPause, where each tracking start is
        // ended.
        MobclickAgent.onPageStart("推送消息详情");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, "推送消息详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推送消息详情");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, "推送消息详情");
    }
}
