/*
 * Shows four class-space fragments in a ViewPager, with a row of tab labels and a sliding thumb
 * under them. initViewPager builds the fragments and one TextView per page. Each tab is added to
 * the tab row only after the tab container's first layout reports its width. Clicking a tab moves
 * the pager to the page whose index equals the tab's view id. The pager listener keeps the tabs in
 * step: scrolling moves the thumb and, once settled, disables the current tab, and selecting a
 * page recolours the tabs and records currIndex. The back button sets LoveBabyCache.LL and
 * finishes.
 */
package com.torlanex.ibaby.view.gradeSpace;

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

import com.google.gson.Gson;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.LoveBabyCache;

import java.util.ArrayList;
import java.util.List;

public class ActivityGradeSpce extends FragmentActivity implements View.OnClickListener {

    private String req_data = null;
    private Gson gson = null;
    private final int Tag = 1;
    private Context mContext = null;
    /**
     * ViewPager
     */
    private ViewPager viewpager = null;
    private MyViewPagerAdapter adapter = null;
    /**
     * One TextView per pager page, in page order, so list index, view id and page position are the
     * same number.
     */
    private List<TextView> texts = new ArrayList<TextView>();
    private int currIndex = 0;
    /**
     * Set from tabName.length in initViewPager, so it is 4 here; it divides the tab row width when
     * placing the thumb.
     */
    private int mTabsNum = 0;//Tabs的个数
    private String[] tabName = new String[]{"班级动态", "班级之星", "宝贝列表", "教师列表"};
    /**
     * fragment
     */
    private GradeDynamicFragment gradeDynamicFragment;
    private GradeStarFragment gradeStarFragment;
    private GradeBabyFragment gradeBabyFragment;
    private GradeTeacherFragment gradeTeacherFragment;
    /**
     * 返回按钮
     */
    private ImageView back_btn;
    /**
     * TABs容器的宽度
     */
    private int tabContainer_width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_spce_tab);
        init();
        initViewPager();
    }

    private void init() {
        mContext = this;
        gson = new Gson();
        back_btn = (ImageView) findViewById(R.id.back);
        back_btn.setOnClickListener(this);

    }

    private void initViewPager() {
        mTabsNum = tabName.length;
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        gradeDynamicFragment = new GradeDynamicFragment();
        gradeStarFragment = new GradeStarFragment();
        gradeBabyFragment = new GradeBabyFragment();
        gradeTeacherFragment = new GradeTeacherFragment();
        //2.add to fragmentList
        fragmentList.add(gradeDynamicFragment);
        fragmentList.add(gradeStarFragment);
        fragmentList.add(gradeBabyFragment);
        fragmentList.add(gradeTeacherFragment);
        //3.关联tabs与viewpager
        //将tab里的绿色滑块作为变量拿到外面,让viewpager滑动时控制它
        final ImageView thumb = (ImageView) findViewById(R.id.thumb_spce);
        final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
        final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // tabName[k] is read inside the loop, so the adapter count must not exceed the four tab
        // names.
        for (int k = 0; k < adapter.getCount(); k++) {
            //将布局文件加载进TextView
            final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
            // The id doubles as the page index that the click listener reads back, which is why
            // ids start at 0 and are not resource ids.
            tab_item.setId(k);
            tab_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(v.getId());
                }
            });
            tab_item.setText(tabName[k]);

            //必须等到tabContainer画完后才能获取到宽度,不然算出来的宽度可能为0
            tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so each tab is added only once; later
                    // layout passes would otherwise add the same view again, and addView throws
                    // for a view that already has a parent.
                    tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    tabContainer_width = tabContainer.getWidth();
                    // Each tab gets a quarter of the container width; a 720 px container gives 180
                    // px tabs.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 4, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    tabs_LinearLayout.addView(tab_item, params);
                }
            });
            // The tab is recorded before it is attached, so the colour and enabled calls below act
            // on views not yet in the row.
            texts.add(tab_item);
        }
        // The disabled state marks the current tab (index 0 at start); it is reset on every
        // settled scroll in onPageScrolled.
        texts.get(currIndex).setEnabled(false);
        //初始化第一个item是选中状态
        texts.get(0).setTextColor(0xff80c40e);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //根据viewpager的滑动将底部滑块的位置加以改变
                int itemWidth = tabs_LinearLayout.getWidth() / mTabsNum;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
                // Example: a tab row 800 px wide gives itemWidth 200, and at position 1 with
                // offset 0.5 the margin is 1.5 * 200 + 8 = 308 px, so the thumb follows the swipe
                // between tabs.
                layoutParams.leftMargin = (int) ((position + positionOffset) * itemWidth + 8f);//8为滑块的左边距
                thumb.setLayoutParams(layoutParams);
                // An offset of 0 means the pager has settled. Only the current page's tab is then
                // disabled, and every other tab is enabled.
                if (positionOffset == 0) {
                    for (int j = 0; j < texts.size(); j++) {
                        texts.get(j).setEnabled(j != position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currIndex = position;
                // Only the selected tab gets the highlight colour; every other tab gets the plain
                // one.
                for (int j = 0; j < texts.size(); j++) {
                    if (j == position) {
                        texts.get(j).setTextColor(0xff80c40e);
                    } else {
                        texts.get(j).setTextColor(0xff292929);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The shared flag is set before finish so that code reading LoveBabyCache.LL after
                // this screen closes sees it.
                LoveBabyCache.LL = true;
                finish();
                break;
        }
    }

}
