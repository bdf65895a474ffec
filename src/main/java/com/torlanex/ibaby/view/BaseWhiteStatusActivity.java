/*
 * Base activity that sets the layout from setLayoutId, sets up the status bar around the view with
 * id getBarViewLayoutId using dark status bar text, and then hands control to initOnCreate.
 */
package com.torlanex.ibaby.view;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.torlanex.ibaby.R;

/**
 * 基类Activity，加入沉浸式
 */
public abstract class BaseWhiteStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        //初始化透明系统栏
        mImmersionBar.statusBarView(findViewById(getBarViewLayoutId())).init();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.1f).init();
        //具体初始化
        initOnCreate();
    }

    public int getBarViewLayoutId() {
        return R.id.top_view;
    }

    protected abstract int setLayoutId();

    protected abstract void initOnCreate();
}
