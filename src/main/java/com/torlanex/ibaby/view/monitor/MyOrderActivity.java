/*
 * Shows orders in a tabbed pager with one OrderFragment per status string. TITLES and STATUS are
 * matched by index: pages are created in STATUS order and tab labels are then applied in TITLES
 * order. Both arrays must therefore keep the same length and order. The title bar's left button
 * finishes the activity.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：按订单状态分页显示视频服务订单，每页一个 OrderFragment
 */
public class MyOrderActivity extends BaseWhiteStatusActivity {

    /**
     * 各页的标题和对应的订单状态（空为全部，0待付款，2已完成，3已取消）
     */
    private static final String[] TITLES = {"全部", "待付款", "已完成", "已取消"};
    /**
     * Element i goes to OrderFragment.newInstance for page i. For example, index 3 passes "3" and
     * that tab is labelled TITLES[3].
     */
    private static final String[] STATUS = {"", "0", "2", "3"};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initOnCreate() {
        ((TextView) findViewById(R.id.titlebar_title)).setText("我的订单");
        findViewById(R.id.titlebar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        for (String status : STATUS) {
            fragments.add(OrderFragment.newInstance(status));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.order_vp);
        // With the limit equal to the page count (4), every order list stays alive while tabs
        // change instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.order_tab);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom labels must be
        // applied after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null when there are fewer tabs than titles; such titles are
            // skipped.
            if (tab != null) {
                tab.setText(TITLES[i]);
            }
        }
    }
}
