/*
 * Shows one resource category as a banner of child categories, with one fragment per child
 * category. It reads the selected baby's school id and the "typeId" and "title" extras, then asks
 * the server for the category's children. Each returned entry adds one banner title and one
 * fragment. Scrolling the banner to position i calls selectedFragment(i), which hides every
 * fragment in mFragments and shows the i-th. If the request fails, failLayout is shown and its
 * button sends the request again.
 */
package com.torlanex.ibaby.view.find;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.FindCate_CS;
import com.torlanex.ibaby.model.responseVO.FindCate_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.myView.banner.BannerLayout;
import com.torlanex.ibaby.view.myView.banner.BannerLocalAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindBannerActivity extends BaseWhiteStatusActivity {
    @BindView(R.id.recyclerBanner)
    BannerLayout recyclerBanner;
    /**
     * typeId and title are replaced in initView by getStringExtra, which can return null. A null
     * or empty title falls back to the fixed default text in initTitleBar.
     */
    private String typeId = "";
    private String schoolId = "";
    private String title = "";

    /**
     * titles, childLevels and typeIds are parallel lists filled together in initUI, so index i of
     * each describes the same category. Index i also matches banner position i and mFragments
     * index i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> childLevels = new ArrayList<>();
    private ArrayList<String> typeIds = new ArrayList<>();
    /**
     * Stays null until initFragment runs. selectedFragment and hideFragment check for null, so a
     * banner scroll before data arrives does nothing.
     */
    private ArrayList<Fragment> mFragments;
    @BindView(R.id.failLayout)
    LinearLayout failLayout;
    @BindView(R.id.btn_fail)
    Button btn_fail;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_find_banner;
    }

    @Override
    protected void initOnCreate() {
        // Binding must come before initView, because initListener, called from initView, uses
        // btn_fail.
        ButterKnife.bind(this);
        initView();

    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText(TextUtils.isEmpty(title) ? "资源库" : title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        // Requires an entry for LoveBabyConfig.Baby_ID. A null result fails on the next line with
        // a NullPointerException.
        BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        schoolId = babyInfo.getSchoolId();

        // The extras are read before initTitleBar so that the title passed in is already known
        // when the title bar text is set.
        if (getIntent() != null) {
            typeId = getIntent().getStringExtra("typeId");
            title = getIntent().getStringExtra("title");
        }
        initTitleBar();
        initData();
        initListener();
    }

    private void initData() {
        // typeId is sent as the parent category, together with the school and the current session
        // id.
        FindCate_CS course_cs = new FindCate_CS(typeId, schoolId, UserInfoHelper.getInstance().getSessionId());
        Log.e("请求参数打印", "cateId : " + typeId + ", schoolId : " + schoolId);
        Api.getDefault().getKnowledgeCateList(course_cs)
                .compose(RxHelper.<List<FindCate_SC>>handleResult())
                .subscribe(new RxObserver<List<FindCate_SC>>(this) {
                    @Override
                    protected void onSuccess(List<FindCate_SC> findCate_scs) {
                        // The response can arrive after the activity has started finishing, so
                        // views are left untouched in that case.
                        if (isFinishing()) return;
                        initUI(findCate_scs);
                    }

                    @Override
                    protected void onFail(String message) {
                        if (isFinishing()) return;
                        failLayout.setVisibility(View.VISIBLE);
                        ToastUtils.show(message);
                    }
                });
    }

    private void initListener() {
        btn_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private void initUI(List<FindCate_SC> findCate_scs) {
        // The failure layout from an earlier failed attempt is hidden here. A null or empty list
        // adds nothing, so no banner or fragments appear.
        failLayout.setVisibility(View.GONE);
        if (findCate_scs != null && findCate_scs.size() > 0) {
            for (int i = 0; i < findCate_scs.size(); i++) {
                FindCate_SC findCate_sc = findCate_scs.get(i);
                childLevels.add(findCate_sc.getChildLevel());
                // Concatenating with "" turns each value into a String. A null name or id becomes
                // the text "null".
                titles.add("" + findCate_sc.getName());
                typeIds.add("" + findCate_sc.getId());
            }
            // The banner listener is in place before initFragment, whose selectedFragment(0) shows
            // the first page.
            intBannerRecyclerView();
            initFragment();
        }
    }


    private void initFragment() {
        mFragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (childLevels != null && childLevels.size() > 0) {
            // Fragments restored after a recreation are dropped, so only the new ones fill the container.
            List<Fragment> restored = fm.getFragments();
            if (restored != null) {
                for (Fragment old : restored) {
                    // Only fragments sitting in the findBannerLayout container are removed, so
                    // fragments in other containers are kept.
                    if (old != null && old.getId() == R.id.findBannerLayout) {
                        transaction.remove(old);
                    }
                }
            }
            for (int i = 0; i < childLevels.size(); i++) {
                Fragment fragment;
                Bundle bundle = new Bundle();
                bundle.putString("grade", childLevels.get(i));
                bundle.putString("typeId", typeIds.get(i));
                // A child level of "0" gets the three-level list fragment. Any other value,
                // including null, gets the two-level one. For example, levels ["0","1"] give a
                // Three fragment at index 0 and a Two fragment at index 1.
                if ("0".equals(childLevels.get(i))) {
                    fragment = new FindBannerListThreeFragment();
                } else {
                    fragment = new FindBannerListTwoFragment();
                }
                fragment.setArguments(bundle);
                mFragments.add(fragment);
                transaction.add(R.id.findBannerLayout, fragment);
            }

            // All fragments are added visible in this transaction. The transaction that
            // selectedFragment(0) then commits runs after it and hides all but index 0.
            transaction.commit();
            selectedFragment(0);
        }

    }

    private void selectedFragment(int index) {
        // An index at or beyond the list size is ignored. With 3 fragments, index 3 does nothing.
        if (mFragments != null && mFragments.size() > index) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Every fragment is hidden first, and then the chosen one is shown. Because the
            // operations run in order, exactly one fragment ends up visible.
            hideFragment(transaction);
            transaction.show(mFragments.get(index));
            transaction.commit();
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mFragments != null && mFragments.size() > 0) {
            for (int i = 0; i < mFragments.size(); i++) {
                transaction.hide(mFragments.get(i));
            }
        }
    }

    private void intBannerRecyclerView() {
        recyclerBanner.setOnBannerScrollListener(new BannerLayout.OnBannerScrollListener() {
            @Override
            public void onScrollPosition(int i) {
                selectedFragment(i);

            }
        });
        // The banner shows titles, which lists categories in the same order as mFragments, so a
        // scroll to position i selects the fragment for the same category.
        recyclerBanner.setAdapter(new BannerLocalAdapter(titles, new BannerLocalAdapter.OnItemOnClick() {
            @Override
            public void onItemClick(int position) {

            }
        }));
    }


    @OnClick(R.id.titlebar_left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_btn:
                finish();
                break;

        }
    }
}
