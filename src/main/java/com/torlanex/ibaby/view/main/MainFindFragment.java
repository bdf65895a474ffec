/*
 * Builds the discovery screen: a banner area, a paged grid of icons for non-recommended tags, and
 * a tab strip backed by one child fragment per tag. onCreateView inflates the layout once and
 * returns the cached view on later calls. It then wires the views, creates the main-thread Handler
 * and starts two background threads that POST JSON requests through MyOkHttp. Each thread stores
 * the raw response in a shared field (res_data or res_Tagdata) and posts a message whose what
 * value (Tag1 or Tag2) tells the handler which field to parse. Pull-to-refresh and a
 * MainRefalseEvent rerun the requests, and banner auto-turning follows onStart and onStop.
 */
package com.torlanex.ibaby.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.GlideClient;
import com.torlanex.ibaby.common.utils.MyPageChangeListener;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.FindBanner_CS;
import com.torlanex.ibaby.model.requestVO.FindTag_CS;
import com.torlanex.ibaby.model.responseVO.FindBanner_SC;
import com.torlanex.ibaby.model.responseVO.FindTag_SC;
import com.torlanex.ibaby.view.find.AudioDetailsActivity;
import com.torlanex.ibaby.view.find.FindBannerActivity;
import com.torlanex.ibaby.view.find.FindBannerAdapter;
import com.torlanex.ibaby.view.find.FindBottomFragment;
import com.torlanex.ibaby.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibaby.view.find.FindHeadAdpater;
import com.torlanex.ibaby.view.find.FindTabAdapter;
import com.torlanex.ibaby.view.find.IconPagerAdapter;
import com.torlanex.ibaby.view.find.MainRefalseEvent;
import com.torlanex.ibaby.view.find.OutLinkDetailsActivity;
import com.torlanex.ibaby.view.find.SearchFindActivity;
import com.torlanex.ibaby.view.find.TipListsActivity;
import com.torlanex.ibaby.view.find.VideoDetailsActivity;
import com.torlanex.ibaby.view.find.WordListActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that swipeLayout can call onRefresh when the user pulls down.
 */
public class MainFindFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.search_bt)
    Button search_bt;
    /** 顶部栏 */
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    /** 图片轮播View */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;

    /** 下拉刷新 */
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * One Gson instance is used both by the worker threads, to serialize requests, and by the
     * handler on the main thread, to parse responses.
     */
    private Gson gson;

    // 获取Banner 网络请求数据
    private String res_data;
    /**
     * Raw tag response written by the initTagData thread and read by the Tag2 case. The handler
     * nulls it after parsing, and a failed request does not assign it, so the next Tag2 message
     * after a failure normally sees it empty.
     */
    private String res_Tagdata;
    /**
     * Holds the banner entries handed to the carousel; it is assigned only when the response has
     * two or more entries.
     */
    private List<FindBanner_SC.ObjectBean> bannerList;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * mTabList, mFragments and buttomData are parallel: index i of each belongs to the same tab.
     * initTabs creates the lists lazily and then clears and refills them in place.
     */
    private FindTabAdapter mTabAdapter;
    private List<Fragment> mFragments;
    private List<String> mTabList;

    /**
     * Cached root view, so a second onCreateView returns the same hierarchy instead of inflating
     * and requesting again.
     */
    private View view;

    @BindView(R.id.viewPagerSort)
    ViewPager mviewPagerSort;

    /**
     * Non-recommended tags (isRecommend "0") shown in the icon grid pager; every page adapter
     * receives this same list.
     */
    private List<FindTag_SC.ObjectBean> iconList;
    private LayoutInflater mInflater;
    private FindHeadAdpater mIconAdapter;


    @BindView(R.id.indicator)
    LinearLayout mLlIndicator;

    /**
     * Index of the selected icon-grid page. The page listener, the indicator builder and the clamp
     * after a refresh all read it.
     */
    private int currentPage;
    /**
     * Message what value for a finished banner request; Tag2 marks a finished tag request.
     */
    private final int Tag1 = 1;
    /**
     * Tags in tab order, recommended ones first; index i supplies the id and school id for the
     * fragment of tab i.
     */
    private List<FindTag_SC.ObjectBean> buttomData = null;
    private List<FindTag_SC.ObjectBean> buttomDataTest = null;
    private final int Tag2 = 2;
    /**
     * Must exist before either worker thread runs, because both threads call mHandler.sendMessage;
     * this is why getHandler precedes initTagData and initBannerData.
     */
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 解决fragment页面的切换导致的重复创建数据问题
        if (view != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before being returned; adding a view that still has a parent throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding must come before initView, which uses swipeLayout and appBar.
        ButterKnife.bind(this, view);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 初始化view
        initView();
        initViewPagerSort();
        getHandler();
        initTagData();
        initBannerData();
        return view;
    }
    private void initView() {
        gson = new Gson();
        // 创建LayoutInflater
        mInflater = LayoutInflater.from(getContext());
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
        // 滑动顶部banner 想到tabLayout的位置时，禁止SwipeLayout 的滑动事件
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing, so pull-to-refresh is enabled only at the very top. This stops the
                // refresh gesture from competing with scrolling the header.
                if (i >= 0) {
                    // 允许下拉刷新
                    swipeLayout.setEnabled(true);
                } else {    // 禁止下拉刷新
                    swipeLayout.setEnabled(false);
                }
            }
        });

    }
    private void getHandler() {
        // Created on the main thread during onCreateView, so the Handler uses the main looper and
        // handleMessage can update views. The worker threads only pass a what code; the data
        // travels through the shared string fields.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A response that comes after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Either response stops the spinner, so whichever of the two requests finishes
                // first ends the refresh animation.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                switch (msg.what) {
                    case Tag1:
                        // 获取Banner，更新数据
                        if (TextUtils.isEmpty(res_data)) {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                            return;
                        }
                        FindBanner_SC sc = gson.fromJson(res_data, FindBanner_SC.class);
                        // The getCode emptiness check guards the equals call against a null code;
                        // only code "1" counts as success.
                        if (!TextUtils.isEmpty(sc.getCode()) && sc.getCode().equals("1")) {// banner请求成功
                            // 只有一张图片时单独展示
                            if(sc.getObject() != null && sc.getObject().size() > 0 ){
                                // A single entry is shown in the plain ImageView, with banne_01 as
                                // both placeholder and error image, because the carousel is used
                                // only for two or more pages. Tapping it routes that entry through
                                // intoActivity.
                                if(sc.getObject().size() == 1){
                                    ivBanner.setVisibility(View.VISIBLE);
                                    convenientBanner.setVisibility(View.GONE);
                                    new GlideClient().loadImage(ivBanner,sc.getObject().get(0).getImageUrl(), R.mipmap.banne_01,R.mipmap.banne_01);
                                    ivBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            intoActivity(sc.getObject().get(0));
                                        }
                                    });
                                }else{
                                    // With two or more entries the carousel is built and shown,
                                    // and the static image is hidden.
                                    bannerList = sc.getObject();
                                    initBanner(sc.getObject());
                                    ivBanner.setVisibility(View.GONE);
                                    convenientBanner.setVisibility(View.VISIBLE);
                                }
                            }else{
                                ivBanner.setVisibility(View.VISIBLE);
                                convenientBanner.setVisibility(View.GONE);
                            }

                        } else {
                            ivBanner.setVisibility(View.VISIBLE);
                            convenientBanner.setVisibility(View.GONE);
                        }
                        // Cleared so that a later Tag1 message with no new assignment is treated
                        // as empty rather than replaying this response.
                        res_data = null;
                        break;

                    case Tag2:
                        // 获取标签数据，更新数据
                        if (TextUtils.isEmpty(res_Tagdata)) {
                            tabLayout.setVisibility(View.VISIBLE);// 显示空的
                            initTabs(null);
                            return;
                        }
                        FindTag_SC tagSC = gson.fromJson(res_Tagdata, FindTag_SC.class);
                        if (!TextUtils.isEmpty(tagSC.getCode()) && tagSC.getCode().equals("1")) {// 获取标签请求成功
                            // A non-empty list rebuilds both the tabs and the icon grid. A null or
                            // empty list only clears the tabs, so the grid keeps its previous
                            // pages.
                            if(tagSC.getObject() != null && tagSC.getObject().size() > 0 ){
                                tabLayout.setVisibility(View.VISIBLE);
                                initTabs(tagSC.getObject());
                                updateSortViewPagerView(tagSC.getObject());
                            }else{
                                initTabs(tagSC.getObject());
                            }
                        } else {
                            initTabs(null);
                        }
                        res_Tagdata = null;
                        break;
                }
            }
        };
    }
    /**
     * 获取标签请求数据
     */
    private void initTagData() {
        new Thread() {
            @Override
            public void run() {
                // Without any baby info the thread returns before sending a request, so no Tag2
                // message is posted for this call.
                if(UserInfoHelper.getInstance().getBabyInfoList() == null || UserInfoHelper.getInstance().getBabyInfoList().size() == 0){
                    return;
                }
                // LoveBabyConfig.Baby_ID is used as a list index, so it must be below the size of
                // the baby info list.
                BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
                MyUtils.LogTrace("initTagData()的babyInfo-------" + UserInfoHelper.getInstance().getBabyInfoList().size());
                FindTag_CS tagCS = new FindTag_CS(babyInfo.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), "1");
                Log.e("请求参数", "schoolid = "+babyInfo.getSchoolId());
                String Params = gson.toJson(tagCS);
                String url = LoveBabyConfig.Find_Tags;
                try {
                    // A blocking POST on this worker thread. The field is assigned before the
                    // message is sent so the handler reads the new value, and a message is sent in
                    // both branches so the handler runs even after an IOException.
                    res_Tagdata = MyOkHttp.getInstance().post(url, Params);
                    Message message = new Message();
                    message.what = Tag2;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = new Message();
                    message.what = Tag2;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 获取Banner请求数据
     */
    private void initBannerData() {
        new Thread() {
            @Override
            public void run() {
                // The banner request carries only the session id; the rest of the flow mirrors
                // initTagData with Tag1.
                FindBanner_CS bannerCS = new FindBanner_CS(UserInfoHelper.getInstance().getSessionId());
                String Params = gson.toJson(bannerCS);
                String url = LoveBabyConfig.Find_banner;
                try {
                    res_data = MyOkHttp.getInstance().post(url, Params);
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the screen for a banner entry; entries with an empty address do nothing. Status "1"
     * picks a screen by type, and types "0" and "" share the knowledge detail screen. Example:
     * status "1" with type "2" starts VideoDetailsActivity with KNOWLEDGE_ID set to the address.
     * Any other status opens AdvertisingActivity with the address as "url".
     */
    private void intoActivity(FindBanner_SC.ObjectBean object){
        if(TextUtils.isEmpty(object.getAddress())){
            return;
        }
        // A type outside "0" to "4" and "" matches no case, so no screen opens.
        if ("1".equals(object.getStatus())) {
            switch (object.getType()) {
                case "0":// 育儿宝典
                case "":
                    Intent detailsIntent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                    detailsIntent.putExtra("KNOWLEDGE_ID",object.getAddress());
                    startActivity(detailsIntent);
                    break;
                case "1":// 音频
                    Intent audioIntent = new Intent(getContext(), AudioDetailsActivity.class);
                    audioIntent.putExtra("KNOWLEDGE_ID",object.getAddress());
                    startActivity(audioIntent);
                    break;
                case "2":// 视频
                    Intent videoIntent = new Intent(getContext(), VideoDetailsActivity.class);
                    videoIntent.putExtra("KNOWLEDGE_ID",object.getAddress());
                    startActivity(videoIntent);
                    break;
                case "3":// 外链
                    Intent linkIntent = new Intent(getContext(), OutLinkDetailsActivity.class);
                    linkIntent.putExtra("KNOWLEDGE_ID",object.getAddress());
                    startActivity(linkIntent);
                    break;
                case "4":// 专题页面
                    Intent wordIntent = new Intent(getContext(), WordListActivity.class);
                    wordIntent.putExtra("KNOWLEDGE_ID",object.getAddress());
                    startActivity(wordIntent);
                    break;
            }
        }else{ // 网页链接
            Intent linkIntent = new Intent(getContext(), AdvertisingActivity.class);
            linkIntent.putExtra("url", object.getAddress());
            startActivity(linkIntent);
        }

    }

    /**
     * 初始化自定义的图片轮播滚动条
     */
    private void initBanner(final List<FindBanner_SC.ObjectBean> banner) {
        // Each carousel page is created by a new FindBannerAdapter holder and bound to the
        // matching element of banner.
        convenientBanner.setPages(new CBViewHolderCreator<FindBannerAdapter>() {

            @Override
            public FindBannerAdapter createHolder() {
                return new FindBannerAdapter();
            }
        }, banner)
                .setPointViewVisible(true) //设置指示器是否可见
                .startTurning(3000)   //设置自动切换（同时设置了切换时间间隔）
                .setPageIndicator(new int[]{R.mipmap.bannner_yuan_focused, R.mipmap.bannner_yuan})    //设置指示器的指示点
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)   //设置指示器的位置（左、中、右）
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) { // 图片点击事件
                        // position indexes the same list passed to setPages, so a tap maps to the
                        // entry shown on that page.
                        FindBanner_SC.ObjectBean model = banner.get(position);
                        intoActivity(model);
                    }
                }).isTurning();
    }

    /**
     * 初始化Tab
     */
    private void initTabs(List<FindTag_SC.ObjectBean> subsidy) {
        // Splits tags into recommended entries first and non-recommended entries after, keeping
        // server order within each group. Example: A(isRecommend 0), B(1), C(0), D(1) gives tabs
        // B, D, A, C. A null isRecommend lands in the recommended group because "0".equals(null)
        // is false.
        buttomData = new ArrayList<>();
        buttomDataTest = new ArrayList<>();
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        mTabList.clear();
        mFragments.clear();
        // Existing tabs are removed before adding, so repeated responses do not duplicate tabs.
        tabLayout.removeAllTabs();
        List<String> tempList = new ArrayList<>();
        int tabLayoutCount = 0;
        if(subsidy != null && subsidy.size() > 0){
            int listSize = subsidy.size();
            for(int i = 0 ; i < listSize ; i++ ){
                if("0".equals(subsidy.get(i).getIsRecommend())){//没有点推荐
                    tempList.add(subsidy.get(i).getName());
                    buttomDataTest.add(subsidy.get(i));
                }else{// 点了推荐
                    mTabList.add(subsidy.get(i).getName());
                    buttomData.add(subsidy.get(i));
                }
            }
            mTabList.addAll(tempList);
            buttomData.addAll(buttomDataTest);
        }
        // One tab and one FindBottomFragment are created per entry. buttomData.get(i) lines up
        // with mTabList.get(i) because both were filled in the same order. With null input both
        // lists stay empty and the pager gets an empty adapter.
        for (tabLayoutCount = 0; tabLayoutCount < mTabList.size(); tabLayoutCount++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTabList.get(tabLayoutCount)));
            // 一次性创建所有的Fragment
            mFragments.add(FindBottomFragment.actionIntance(buttomData.get(tabLayoutCount).getId(),buttomData.get(tabLayoutCount).getSchoolId(),""));
        }
        // A new FindTabAdapter is built over the refilled lists on every call. reflex runs last,
        // after the adapter is set, so it adjusts the tab views that are finally on screen.
        tabLayout.setupWithViewPager(viewPager);
        mTabAdapter = new FindTabAdapter(getChildFragmentManager(), mTabList, mFragments);
        viewPager.setAdapter(mTabAdapter);
        reflex(tabLayout);

    }


    /**
     * 更新滑动的View
     */
    private void updateSortViewPagerView(List<FindTag_SC.ObjectBean> iconLists) {
        // 遍历列表，将不是推荐状态的添加到显示数组中
         iconList = new ArrayList<>();
        // Keeps only tags with isRecommend "0"; recommended tags appear as tabs instead of grid
        // icons.
        for(int i = 0; i < iconLists.size();i++){
            if("0".equals(iconLists.get(i).getIsRecommend())){
                iconList.add(iconLists.get(i));
            }
        }
        // 总页数
        int pageCount = (int) Math.ceil(iconList.size() * 1.0 / 8);
        // Eight icons fit on a page, so pageCount is ceil(n / 8). Example: 11 icons give
        // ceil(1.375) = 2 pages; 0 icons give 0 pages and an empty pager.
        List<View> gridViews = new ArrayList<>();// 显示在viewpager的view集合
        for (int i = 0; i < pageCount; i++) {// 遍历创建GridView
            // 每个页面都是一个GridView
            GridView gridView = (GridView) mInflater.inflate(R.layout.layout_gridview,
                    mviewPagerSort, false);
            // Every page adapter receives the whole iconList plus its page index and the page size
            // 8. mIconAdapter ends up referring to the last page's adapter, which is the one
            // onRefresh notifies.
            mIconAdapter = new FindHeadAdpater(getContext(), iconList, i, 8);
            gridView.setAdapter(mIconAdapter);
            mIconAdapter.setOnIconClickListener(new FindHeadAdpater.OnIconClickListener() {
                @Override
                public void onIconClick(FindTag_SC.ObjectBean iconInfo) {
                    // Tags with childLevel "0" open FindBannerActivity with the ids and title,
                    // plus "titles" listing every non-empty name in iconLists, recommended tags
                    // included. Any other tag opens TipListsActivity with its id and name.
                    if(iconInfo != null && "0".equals(iconInfo.getChildLevel())){
                        Intent intent = new Intent(getContext(), FindBannerActivity.class);
                        intent.putExtra("typeId", iconInfo.getId());
                        intent.putExtra("title", iconInfo.getName());
                        ArrayList<String> list1 = new ArrayList<>();
                        if(iconLists != null && iconLists.size() > 0){
                            for(int i = 0 ; i < iconLists.size(); i++){
                                FindTag_SC.ObjectBean model = iconLists.get(i);
                                if(!TextUtils.isEmpty(model.getName())){
                                    list1.add(model.getName());
                                }
                            }
                        }
                        intent.putStringArrayListExtra("titles", list1);
                        startActivity(intent);
                    }else{
                        Intent detailsIntent = new Intent(getContext(), TipListsActivity.class);
                        detailsIntent.putExtra("typeId", iconInfo.getId());
                        detailsIntent.putExtra("title", iconInfo.getName());
                        startActivity(detailsIntent);
                    }

                }
            });
            gridViews.add(gridView);
        }
        IconPagerAdapter sortViewpageAdapter = new IconPagerAdapter(gridViews);
        mviewPagerSort.setAdapter(sortViewpageAdapter);
        // 根据刷新前的页面，重新设置刷新后的页面
        if (currentPage >= pageCount) {
            currentPage = Math.max(pageCount - 1, 0);
        }
        mviewPagerSort.setCurrentItem(currentPage);
        // ViewPager 高度
        RelativeLayout.LayoutParams viewPagerParams =
                (RelativeLayout.LayoutParams) mviewPagerSort.getLayoutParams();
        // Pager height follows the icon count: 1 to 4 icons give 95 dp, 5 to 8 give 182 dp, more
        // than 8 give 210 dp, and none give 0, which collapses the grid.
        if(iconList.size() > 0 && iconList.size() <= 4){
            viewPagerParams.height = MyUtils.dip2px(getContext(), 95);
        }else if(iconList.size() > 4 && iconList.size() <= 8){
            viewPagerParams.height = MyUtils.dip2px(getContext(), 182);
        }else if(iconList.size() > 8){
            viewPagerParams.height = MyUtils.dip2px(getContext(), 210);
        }else{
            viewPagerParams.height = MyUtils.dip2px(getContext(), 0);
        }
        // Dots appear only when there is more than one page to swipe between.
        if (pageCount > 1) {
            mLlIndicator.setVisibility(View.VISIBLE);
            initIndicator(pageCount);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }
        // The height change takes effect only once the modified params are set back on the pager.
        mviewPagerSort.setLayoutParams(viewPagerParams);
    }
    /**
     * 利用反射机制重新设置宽度
     */
    private void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Despite its name, this holds 15 dp converted to pixels; it becomes each
                    // tab's left and right margin.
                    int dp10 = MyUtils.dp2px(tabLayout.getContext(), 15);

                    // Each tab loses its padding and takes exactly its text width, so the
                    // selection line, which follows the tab view's width, spans only the text.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距,
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * 初始化指示器
     */
    private void initIndicator(int count) {
        // Removes old dots first, so a refresh with a new page count does not stack dots. The dot
        // at currentPage gets huadong_02 and the others huadong_01, each with 2 dp side margins.
        mLlIndicator.removeAllViews();
        ImageView[] ivPoints = new ImageView[count];
        for (int i = 0; i < ivPoints.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == currentPage) {
                imageView.setImageResource(R.mipmap.huadong_02);
            } else {
                imageView.setImageResource(R.mipmap.huadong_01);
            }
            ivPoints[i] = imageView;
            // 设置宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置间隔
            params.leftMargin = MyUtils.dip2px(getContext(), 2);
            params.rightMargin = MyUtils.dip2px(getContext(), 2);
            // 添加进view
            mLlIndicator.addView(imageView, params);
        }
    }

    /**
     * 开启图片轮播
     */
    @Override
    public void onStart() {
        // Resumes auto-turning every 3000 ms whenever the fragment becomes visible again.
        super.onStart();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    /**
     * 停止图片轮播
     */
    @Override
    public void onStop() {
        // Stops auto-turning while the fragment is not visible.
        super.onStop();
        convenientBanner.stopTurning();
    }

    /**
     * 销毁页面，取消EventBus的注册
     */
    @Override
    public void onDestroy() {
        // Registration happens only on the first onCreateView, since later calls return the cached
        // view early. This single unregister balances it, and MainRefalseEvent reloads only the
        // tag data on the main thread.
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainRefalseEvent onRefalseEvent) {

        // 重新获取标签数据
        initTagData();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 清空数据
        if (iconList == null || mIconAdapter == null || mFragments == null) {
        } else {
            // Clears the lists shared with the adapters and notifies them, so stale icons and tabs
            // disappear before new data arrives. This runs only after the grid adapter exists,
            // that is, after one successful tag response.
            iconList.clear();
            mTabList.clear();
            mFragments.clear();
            tabLayout.removeAllTabs();
            mIconAdapter.notifyDataSetChanged();
            mTabAdapter.notifyDataSetChanged();
        }
        // 刷新数据
        initBannerData();
        // Both requests restart; the first response to arrive stops the spinner in the handler.
        initTagData();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.search_bt})
    public void onViewClicked(View view) {
        // Opens search with an empty typeId.
        if (view.getId() == R.id.search_bt) { // 搜索
            Intent intent = new Intent(getContext(), SearchFindActivity.class);
            intent.putExtra("typeId", "");
            startActivity(intent);
        }
    }

    /**
     * Registered once for the grid pager. On each page change it resets the dot of the old
     * currentPage, stores the new position and highlights the new dot, so currentPage must index
     * an existing dot.
     */
    private void initViewPagerSort() {
        mviewPagerSort.addOnPageChangeListener(new MyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 重置选中状态
                ((ImageView) mLlIndicator.getChildAt(currentPage)).setImageResource(R.mipmap.huadong_01);
                currentPage = position;
                ((ImageView) mLlIndicator.getChildAt(currentPage)).setImageResource(R.mipmap.huadong_02);
            }
        });
    }

}
