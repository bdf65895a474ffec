/*
 * Shows a two-page swipeable screen that pairs a school-level notice fragment with a class-level
 * one, under a strip of text tabs and a sliding thumb image. onCreate wires the back button first
 * and then builds the pager. Each tab label comes from tabName and is attached only after the tab
 * container has been laid out, so it can be sized from the measured width. The page-change
 * listener keeps the thumb position, the disabled tab and the highlighted colour in step with the
 * pager, with currIndex recording the page it last settled on.
 */
package com.torlanex.ibaby.view.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityNotice extends FragmentActivity implements View.OnClickListener {

    private Context mContext = null;
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    /**
     * Holds the tab TextViews in page order, so index i matches both pager page i and the view id
     * given to that tab.
     */
    private List<TextView> texts = new ArrayList<TextView>();
    /**
     * Page the pager last came to rest on; it starts at 0 to match the first page shown.
     */
    private int currIndex = 0;
    private int mTabsNum = 0;
    private String[] tabName = {"园级通知", "班级通知"};
    /**
     * Container width measured on first layout; half of it becomes each tab's width.
     */
    private int tabContainer_width = 0;

    private ImageView mBack = null;

    private SchoolNoticeFragment schoolNoticeFragment;
    private ClassNoticeFragment classNoticeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        init();

        initViewPager();
    }

    private void init() {
        mContext = this;

        mBack = (ImageView) findViewById(R.id.back);

        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
            finish();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initViewPager() {
        // onPageScrolled divides by this count, and tabName[i] is read once per adapter page, so
        // the array needs at least as many entries as there are fragments.
        mTabsNum = tabName.length;
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        schoolNoticeFragment = new SchoolNoticeFragment();
        classNoticeFragment = new ClassNoticeFragment();

        fragmentList.add(schoolNoticeFragment);
        fragmentList.add(classNoticeFragment);

        // 标签上的滚动条图片
        final ImageView thumb = (ImageView)findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout)findViewById(R.id.tabContainer);

        final LinearLayout tabs_LinearLayout = (LinearLayout)findViewById(R.id.tabs);

        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);

        viewpager.setAdapter(adapter);
        // 设置tabs上的文字
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView)View.inflate(getBaseContext(), R.layout.view_tab_text2, null);
            // The view id equals the page index, so the click handler can pass v.getId() straight
            // to setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);
            // Before layout the container width is 0, so each tab is added inside a one-shot
            // layout listener that removes itself on its first call. One listener is registered
            // per tab, and each adds only its own tab.
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    // The width is always halved, whatever mTabsNum is: a 720 px container gives
                    // each tab 360 px.
                    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(tabContainer_width/2, LinearLayout.LayoutParams.MATCH_PARENT);
                    layout.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, layout);

                }
            });
            texts.add(tab_item);
        }
        // The first tab is disabled and coloured green up front, so it matches page 0 without
        // waiting for a page-change callback.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tabs_width = tabs_LinearLayout.getWidth() / mTabsNum;
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)thumb.getLayoutParams();
                // The thumb follows the scroll fraction plus a 10 px inset. With 360 px tabs,
                // position 0 and offset 0.5 give 0.5 * 360 + 10 = 190 px.
                layout.leftMargin = (int)((position + positionOffset) * tabs_width + 10);
                thumb.setLayoutParams(layout);
                // A zero offset means the pager is resting on a page, so this is where the
                // disabled tab and currIndex are moved over.
                if (positionOffset == 0) {
                    texts.get(position).setEnabled(false);
                    //设置有关联的index的TextView的Enabled是true  这样就是只触发一次
                    texts.get(currIndex).setEnabled(true);
                    //获得当前的位置
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected page's tab gets green 0xff80c40e; every other tab is reset to
                // dark grey.
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position) {
                        texts.get(i).setTextColor(0xff80c40e);
                    } else {
                        texts.get(i).setTextColor(0xff292929);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
