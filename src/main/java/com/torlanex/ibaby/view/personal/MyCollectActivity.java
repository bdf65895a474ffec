/*
 * Shows the user's collected items as swipeable pages under a row of text tabs, with a thumb image
 * that slides under the tabs. initOnCreate runs in a fixed order: title bar, then view lookup,
 * then pager setup, because initViewPager uses the views that initView finds. Each tab is a
 * TextView whose id equals its page index, so a tap jumps straight to that page. A tab joins the
 * row only after tabContainer's first layout, at half the container's width. Scroll callbacks move
 * the thumb and toggle which tab is enabled, and page selection records the page in LoveBabyCache
 * and recolours the tabs.
 */
package com.torlanex.ibaby.view.personal;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.controller.adapter.MyPagerAdapter;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseWhiteStatusActivity {

    private ViewPager viewpager;
    private MyPagerAdapter mAdapter;
    private ImageView thumb;
    private RelativeLayout tabContainer;
    private LinearLayout tabs_LinearLayout;

    private List<Fragment> pages = new ArrayList<Fragment>();
    private List<TextView> texts = new ArrayList<TextView>();
    private int currIndex = 0;
    /**
     * Tab labels; their count becomes mTabsNum, which onPageScrolled divides by, so this array
     * must not be empty.
     */
    private String strs[] = {"成长记录", "班级动态"};
    private CollectGrowFragment growRecord = null;
    private CollectDynamicFragment gradeSpce = null;
    private CollectChildCareFragment childcare = null;

    private int tabContainer_width = 0;
    private int mTabsNum = 0;
    /**
     * getViewPagerDatas skips onCallForActivity while this is true and clears it at the end, so
     * the pass made from onCreate never triggers a reload.
     */
    private boolean isFrist = true;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initOnCreate() {

        initTitleBar();
        initView();
        initViewPager();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleBarBgRes(R.color.white)
                .setTitleText("我的收藏")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        thumb = (ImageView) findViewById(R.id.thumb);
        tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
    }

    private void initViewPager() {

        mTabsNum = strs.length;

        getViewPagerDatas();
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), pages);
        viewpager.setAdapter(mAdapter);

        for (int i = 0; i < mAdapter.getCount(); i++) {

            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text1, null);
            // The id doubles as the page index, which the click listener passes to setCurrentItem.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });

            tab_item.setText(strs[i]);
            //设置标签的内容布局的parent size
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, layoutParams);
                }
            });

            // The tab is added to texts at once, in index order, so texts.get(i) matches page i
            // even though the view joins the layout later.
            texts.add(tab_item);
        }

        texts.get(currIndex).setTextColor(getResources().getColor(R.color.tabtitle));

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int tabsWidth = tabs_LinearLayout.getWidth();

                int thumbWidth = thumb.getWidth();
                int tabWidth = tabsWidth / mTabsNum;

                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) thumb.getLayoutParams();

                // Centres the thumb under the tab the pager is moving through. With tabs 720 px
                // wide, 2 tabs (360 px each) and a 100 px thumb, position 0 at offset 0.5 gives
                // 180 + 130 = 310, and resting on page 1 gives 360 + 130 = 490.
                ll.leftMargin = (int) (tabWidth * (position + positionOffset)) + (tabWidth - thumbWidth) / 2;

                thumb.setLayoutParams(ll);

                // An offset of 0 means the scroll has settled on position. That tab is disabled
                // and every other tab is enabled again.
                if (positionOffset == 0) {
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int my_pageID) {

                // Stores the selected page in a static cache field so it can be read outside this
                // activity.
                LoveBabyCache.myCollect_pageID = my_pageID;
                setViewTabStatus(my_pageID);
                currIndex = my_pageID;

                // These fixed colours are applied after setViewTabStatus, so they replace the
                // resource colours it just set.
                for (int i = 0; i < texts.size(); i++) {
                    if (i == my_pageID) {
                        texts.get(i).setTextColor(0xFF4CD489);
                    } else {
                        texts.get(i).setTextColor(0xFF333333);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        initThumbMargin();
    }

    private void getViewPagerDatas() {

        growRecord = new CollectGrowFragment();
        gradeSpce = new CollectDynamicFragment();

        // The adapter shows pages in list order, so this order must match strs and the tab ids.
        pages.add(growRecord);
        pages.add(gradeSpce);


        if (!isFrist) {
            switch (currIndex) {
                case 0:
                    growRecord.onCallForActivity();
                    break;
                case 1:
                    gradeSpce.onCallForActivity();
                    break;
                case 2:
                    childcare.onCallForActivity();
                    break;
            }
        }
        isFrist = false;

    }

    //这里是改变TabText的颜色
    private void setViewTabStatus(int position) {
        // Highlights the tab at position and gives every other tab the default colour.
        currIndex = position;
        texts.get(currIndex).setTextColor(getResources().getColor(R.color.tabtitle));

        for (int i = 0; i < texts.size(); i++) {
            if (i != position) {
                texts.get(i).setTextColor(getResources().getColor(R.color.myCollect_default_color));
            }
        }

    }

    private void initThumbMargin() {

        int width = tabs_LinearLayout.getWidth();
        int thumbWidth = thumb.getWidth();


        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) thumb.getLayoutParams();

        // Worked example: a 720 px row and a 100 px thumb give (720 - 300) / 6 = 70 px.
        ll.leftMargin = (width - (thumbWidth) * 3) / 6;

        thumb.setLayoutParams(ll);
    }


}
