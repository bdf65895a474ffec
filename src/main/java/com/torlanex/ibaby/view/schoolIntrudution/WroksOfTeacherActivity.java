/*
 * Shows a teacher's works on two swipeable pages, pictures and videos, under a tab strip with a
 * sliding indicator. The teacher id from the "userId" extra and the progress dialog pd are handed
 * to both fragments. One tab is built per pager page. Each tab is attached to the strip only after
 * the first layout pass, so that its width can be set to half of the container. Scroll callbacks
 * move the indicator and switch each tab's enabled state, and page selection recolours the tabs
 * and asks the video fragment to set up its view.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Intent;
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
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

public class WroksOfTeacherActivity extends BaseWhiteStatusActivity {
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    /*所有tab文字视图的集合*/
    private List<TextView> texts = new ArrayList<TextView>();
    /* 用来标识滑动页面的位置,page0还是page1 */
    private int currIndex = 0;
    /**
     * Set from tabName's length in initView and used as the divisor for tab width when placing the
     * indicator.
     */
    private int mTabsNum = 0;
    // 水平TextView 对应Title分类
    private String[] tabName = new String[]{"图片", "视频"};

    /*
     * 声明各个Fragment
     */
    private TeacherPictureFragment fragmentPicture = null;
    private TeacherVideoFragment fragmentVideo = null;
    private String teacherID;
    private int tabContainer_width = 0;

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
        setUpView();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils builderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        builderUtils.setTitleBarBgRes(R.color.white);
        builderUtils.setTitleText("作品");
        builderUtils.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_bady_production;
    }

    protected void initView() {
        Intent intent = getIntent();
        // A missing extra leaves teacherID null, and that value is still passed to both fragments.
        teacherID = intent.getStringExtra("userId");
        MyUtils.LogTrace("收到参数教师用户ID:" + teacherID);

        mTabsNum = tabName.length;

        viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragmentPicture = new TeacherPictureFragment(teacherID, pd);
        fragmentVideo = new TeacherVideoFragment(teacherID,pd);

        // The order here fixes the page indices: 0 is pictures and 1 is videos, which
        // onPageSelected relies on.
        fragments.add(fragmentPicture);
        fragments.add(fragmentVideo);

        final ImageView thumb = (ImageView) findViewById(R.id.thumb);

        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabsLayout = (LinearLayout) findViewById(R.id.tabs);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);


        // One tab per adapter page; tabName must have at least as many entries as the adapter has
        // pages.
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab_item = (TextView) View.inflate(getBaseContext(),
                    R.layout.view_tab_text2, null);
            // The view id is set to the page index, which the click listener uses to jump to that
            // page.
            tab_item.setId(i);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });

            tab_item.setText(tabName[i]);

            //为了获取tabContainer的宽度
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    // -1 is MATCH_PARENT, so each tab fills the strip's height. Example: a 720px
                    // container gives two tabs of 360px each.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabContainer_width/2, -1);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    tabsLayout.addView(tab_item, lp);
                }
            });

            texts.add(tab_item);
            tab_item.setTextColor(0xFF292929);
        }
        // A disabled tab stands for the selected one; tab 0 starts selected and green.
        texts.get(currIndex).setEnabled(false);
        texts.get(0).setTextColor(0xFF4CD489);

        /* 页面切换监听 */
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Centres the indicator under a tab and moves it in proportion to the swipe.
                // Example: a 720px strip with two tabs gives tabItemWidth 360; with a 120px thumb
                // halfway from page 0 (position 0, offset 0.5), leftMargin is 0.5*360 +
                // (360-120)/2 = 300px.
                int tabsWidth = tabsLayout.getWidth();
                int thumbWidth = thumb.getWidth();
                int tabItemWidth = tabsWidth / mTabsNum;
                // get RelativeLayout.LayoutParams from image
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumb
                        .getLayoutParams();
                // set leftMargin
                lp.leftMargin = (int) ((position + positionOffset) * tabItemWidth)
                        + ((tabItemWidth - thumbWidth) / 2);
                // update image
                thumb.setLayoutParams(lp);

                // UNSELECTED
                if (positionOffset == 0) {
                    // An offset of 0 means the pager has settled on position; that tab becomes
                    // disabled and all the others enabled.
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).setEnabled(i != position);
                    }
                    currIndex = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                // 有多少个tab 就设置多少个
                for (int i = 0; i < texts.size(); i++) {
                    // Only the text colour changes here; the enabled state is handled in
                    // onPageScrolled.
                    if (i == position)
                        texts.get(i).setTextColor(0xFF4CD489); // 选中
                    else
                        texts.get(i).setTextColor(0xFF333333); // 未选
                }
                MyUtils.LogTrace("教师作品页面："+currIndex);

                // Page 1 is the video fragment, and setView is called again each time that page is
                // selected; the picture page gets no such call.
                if (currIndex==1)
                fragmentVideo.setView();

            }
        });
    }

    /**
     * Left empty; all setup happens in initView.
     */
    protected void setUpView() {

    }

}
