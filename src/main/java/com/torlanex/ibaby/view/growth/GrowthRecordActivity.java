/*
 * Shows growth records in a ViewPager whose shape depends on LoveBabyConfig.back_garden: when it
 * is false there are two pages (kindergarten and family), each with a tab text view and a sliding
 * thumb under the tabs; when it is true there is one family page, a visible title and a hidden tab
 * strip. init must run before initViewPager because the tab labels come from tabName. In the
 * two-page case, page changes update currIndex, tab enabled state and colours, refresh the family
 * fragment and record analytics events. The publish button registers a shared callback that later
 * reads currIndex to refresh the family fragment. onResume and onPause bracket page analytics.
 */
package com.torlanex.ibaby.view.growth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.MyInstance;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/***
 * 成长记录 列表

 */
public class GrowthRecordActivity extends FragmentActivity implements View.OnClickListener {

    private Context mContext = null;
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;                              //幼儿园与家长 适配器

    private List<TextView> texts = new ArrayList<TextView>();
    /**
     * Page index currently shown; written by onPageScrolled and onPageSelected and read by the
     * delayed publish callback, so it must match the visible page.
     */
    private int currIndex = 0;
    /**
     * Number of tabs, used as the divisor for the thumb width; set only in the two-page branch,
     * where the page listener that divides by it is installed.
     */
    private int mTabsNum = 0;
    private String[] tabName = null;

    /**
     * Filled in only once the tab container has been laid out, because its width is 0 before the
     * first layout pass.
     */
    private int tabContainer_width = 0;

    private TextView mPublish = null;
    private ImageView mBack = null;

    private FragmentKindergarten kindergarten_fg = null;          //幼儿园成长记录
    private FragmentHome family_fg = null;                        //家庭成长记录
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_record);

        init();
        initViewPager();
    }

    private void init() {
        mContext = this;
        mPublish = (TextView) findViewById(R.id.publish);
        mBack = (ImageView) findViewById(R.id.back);
        mPublish.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Always two slots; in the back_garden case only index 0 is filled and read, and index 1
        // stays null.
        tabName = new String[2];

        //是否屏蔽幼儿园信息
        if (!LoveBabyConfig.back_garden) {
            tabName[0] = "幼儿园";
            tabName[1] = "家长";
        } else {
            tabName[0] = "家长";
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initViewPager() {

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
        List<Fragment> fragments = new ArrayList<Fragment>();

        //是否屏蔽幼儿园信息
        if (!LoveBabyConfig.back_garden) {
            kindergarten_fg = new FragmentKindergarten();
            family_fg = new FragmentHome();

            fragments.add(kindergarten_fg);
            fragments.add(family_fg);

            // Always 2 here because tabName has two slots.
            mTabsNum = tabName.length;

            adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);

            // One tab per adapter page, in page order, so a tab's index, its view id and its page
            // number are the same value.
            for (int i = 0; i < adapter.getCount(); i++) {
                final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.tab_textview, null);
                // The id is the page index (0 or 1), which lets the shared click handler pass
                // v.getId() straight to setCurrentItem.
                tab_item.setId(i);
                tab_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(v.getId());
                    }
                });

                tab_item.setText(tabName[i]);
                // Tabs are added to the strip only after the container has been measured, so each
                // can get exactly half its width. For example, a 720 px container gives two 360 px
                // tabs. The listener removes itself so each tab is added once.
                tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        tabContainer_width = tabContainer.getWidth();
                        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp_tab.gravity = Gravity.CENTER_VERTICAL;
                        tabs_LinearLayout.addView(tab_item, lp_tab);
                    }
                });

                // Added right away, before the view is attached, so texts is indexed by page
                // number even while the tabs are not yet on screen.
                texts.add(tab_item);
            }

            // Start state: page 0 is current, so its tab is disabled (not clickable as a switch)
            // and drawn in the selected colour.
            texts.get(currIndex).setEnabled(false);
            texts.get(0).setTextColor(0xff80c200);

            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // The thumb moves by one tab width per page. Example: strip width 720 and 2
                    // tabs give one = 360; halfway from page 0 to page 1 (arg0 = 0, arg1 = 0.5)
                    // gives leftMargin = 180.
                    int one = tabs_LinearLayout.getWidth() / mTabsNum;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                    lp.leftMargin = (int) ((arg0 + arg1) * one);
                    thumb.setLayoutParams(lp);

                    // An offset of exactly 0 means the pager rests on page arg0. The disabled
                    // state is moved to it from every other tab.
                    if (arg1 == 0) {
                        for (int i = 0; i < texts.size(); i++) {
                            texts.get(i).setEnabled(i != arg0);
                        }
                        currIndex = arg0;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    currIndex = arg0;
                    Properties prop = new Properties();

                    // Page 1 is the family fragment and gets a data refresh; every other page is
                    // logged as the kindergarten event.
                    if (currIndex == 1) {
                        //家庭成长记录 数据刷新
                        family_fg.onCallForActivity();

                        //TODO 事件统计分析—家庭成长记录
                        StatService.trackCustomKVEvent(mContext, AnalyConstants.EVENT_GROWTH_RECORD_HOME, prop);
                    } else {

                        //TODO 事件统计分析—幼儿园成长记录
                        StatService.trackCustomKVEvent(mContext, AnalyConstants.EVENT_GROWTH_RECORD_SCHOOL, prop);
                    }

                    // Only the selected tab gets the highlight colour; all others are reset, so
                    // exactly one tab stays highlighted.
                    for (int i = 0; i < texts.size(); i++) {
                        if (i == arg0) {
                            texts.get(i).setTextColor(0xff80c200);
                        } else {
                            texts.get(i).setTextColor(0xff666666);
                        }
                    }
                }
            });

        } else {
            /**
             * 屏蔽幼儿园，显示“成长记录”
             */
            family_fg = new FragmentHome();
            // Only one page exists here, so the tab strip is hidden and no page-change listener is
            // installed; currIndex stays 0.
            fragments.add(family_fg);

            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.GONE);

            adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewpager.setAdapter(adapter);

        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.publish:
                //添加成长记录后更新数据
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String obj) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (currIndex == 0) {
                                    family_fg.isFirstCall = true;

                                } else {
                                    family_fg.refresh();

                                }
                            }
                        }, 2000);
                    }
                });
                //TODO 发布修改成长记录
                intent = new Intent(mContext, GrowthRecordPublishActivity.class);
                // Tells GrowthRecordPublishActivity that this is a new record rather than an edit.
                intent.putExtra("publishType", "newAdd");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //TODO  友盟统计
        MobclickAgent.onPageStart("成长记录");
        MobclickAgent.onResume(this);

        //TODO 腾讯云统计
        StatService.trackBeginPage(this, AnalyConstants.PAGE_GROWTH_RECORD_LIST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //TODO  友盟统计
        MobclickAgent.onPageEnd("成长记录");
        MobclickAgent.onPause(this);

        //TODO 腾讯云统计
        StatService.trackEndPage(this, AnalyConstants.PAGE_GROWTH_RECORD_LIST);
    }

}
