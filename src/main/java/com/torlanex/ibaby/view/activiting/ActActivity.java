/*
 * Two-tab screen whose ViewPager shows FragmentCampus and FragmentGrade, with one tab text view
 * per page taken from tabName and a thumb image that slides under the tabs while paging. Tab views
 * are placed only once tabContainer has been laid out, since their width comes from its measured
 * width. Selecting a page recolors the tabs, stores the index in LoveBabyCache.pageID and sends an
 * analytics event for that tab; for the second page it also calls
 * fragmentGrade.onCallForActivity(). onResume and onPause report the start and end of the page to
 * the analytics services.
 */
package com.torlanex.ibaby.view.activiting;

import android.annotation.SuppressLint;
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
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

//活动模块主界面
public class ActActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    private List<TextView> texts = new ArrayList<TextView>(); // tab文本
    private int currIndex = 0; // 当前page索引（切换之前）
    private int mTabsNum = 0;
    private String[] tabName = {"园级活动", "班级活动"};
    private FragmentCampus fragmentCampus = null;
    private FragmentGrade fragmentGrade = null;
    private int tabContainer_width = 0;
    private ImageView mBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act);
        init();

    }

    @SuppressLint("ResourceAsColor")
    private void init() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mTabsNum = tabName.length;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentCampus = new FragmentCampus();
        fragmentGrade = new FragmentGrade();
        fragmentList.add(fragmentCampus);
        fragmentList.add(fragmentGrade);
        final ImageView thumb = (ImageView) findViewById(R.id.thumb);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        viewpager.setAdapter(adapter);
        // The loop count comes from the adapter while the labels come from tabName, so the two
        // must have the same length.
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView) View.inflate(getBaseContext(),
                    R.layout.view_tab_text1, null);
            // The view id doubles as the page index, which the click listener reads to switch
            // pages.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[i]);
            // Each tab registers its own one-shot layout listener, which removes itself and then
            // adds that tab at half the container's width. The tabs therefore reach the layout
            // only after the first layout pass, while texts already holds them in page order.
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tabContainer.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            //初始化容器的宽度
                            tabContainer_width = tabContainer.getWidth();
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    tabContainer_width / 2,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.gravity = Gravity.CENTER_VERTICAL;
                            tabs.addView(tab_item, layoutParams);
                        }
                    });

            texts.add(tab_item);

        }
        // Before any page callback runs, the first tab starts disabled and in the selected color,
        // matching page 0.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                int tabs_width = tabs.getWidth();
                // Example: with tabs 720 px wide and two tabs, thumb_width is 360; halfway from
                // page 0 to page 1 (position 0, offset 0.5) the thumb's left margin is 180.
                int thumb_width = tabs_width / mTabsNum;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb
                        .getLayoutParams();
                layoutParams.leftMargin = (int) ((position + positionOffset) * thumb_width);
                thumb.setLayoutParams(layoutParams);
                // Once the page settles, the shown tab is disabled and every other tab is enabled,
                // so the current tab ignores clicks.
                if (positionOffset == 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                LoveBabyCache.pageID=currIndex;
                // No key-value pairs are ever added to these Properties before the event is sent.
                Properties statpro = new Properties();
                String event_id;
                if (currIndex==0){
                    event_id=AnalyConstants.EVENT_ACTIVITYLIST_SCHOOL;
                }else {
                    // Only the second page reloads its fragment on selection; selecting the first
                    // page does not.
                    fragmentGrade.onCallForActivity();
                    event_id=AnalyConstants.EVENT_ACTIVITYLIST_CLASS;
                }
                StatService.trackCustomKVEvent(ActActivity.this, event_id, statpro);

                // Colors change here on selection, while the enabled state changes in
                // onPageScrolled once the offset reaches zero.
                for (int i = 0; i < texts.size(); i++) {
                    if (i == position)
                        (texts.get(i)).setTextColor(0xff80c40e);
                    else
                        (texts.get(i)).setTextColor(0xff292929);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image uses this listener; the tab views have their own click listeners.
        if (v.getId() == R.id.back) {// 返回
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name and page constant used here match those in onPause, so each start report
        // pairs with an end report.
        MobclickAgent.onPageStart("活动页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this,AnalyConstants.PAGE_ACTIVITY_LIST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_ACTIVITY_LIST);

    }

}
