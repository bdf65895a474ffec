/*
 * Looks up views of a MainFindFragment layout by id, casts each to its expected widget type and
 * stores it in the fragment's fields. It also wires the search button's clicks to the fragment's
 * onViewClicked. The constructor is the only place bindings are made, and unbind undoes them.
 * unbind may run at most once, and afterwards the fragment's view fields are null.
 */
package com.torlanex.ibaby.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.torlanex.ibaby.R;

public class MainFindFragment_ViewBinding implements Unbinder {
    private MainFindFragment target;
    /**
     * Kept because the local view variable is reused for every lookup; unbind needs this reference
     * to detach the click listener set on the search button.
     */
    private View searchBtView;

    @UiThread
    public MainFindFragment_ViewBinding(final MainFindFragment target, View sources) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent under sources, and the quoted description
        // appears in that error; castView likewise throws if the found view is not a Button.
        view = Utils.findRequiredView(sources, R.id.search_bt, "field 'search_bt' and method 'onViewClicked'");
        target.search_bt = Utils.castView(view, R.id.search_bt, "field 'search_bt'", Button.class);
        searchBtView = view;
        // The debouncing listener ignores further clicks until the main thread has run the
        // re-enable step queued by the previous one, so rapid repeats reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views have no click handling and are only looked up, cast and stored, each
        // failing the same way when the id is missing or the type differs.
        view = Utils.findRequiredView(sources, R.id.convenientBanner, "field 'convenientBanner'");
        target.convenientBanner = Utils.castView(view, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        view = Utils.findRequiredView(sources, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = Utils.castView(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(sources, R.id.app_bar, "field 'appBar'");
        target.appBar = Utils.castView(view, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        view = Utils.findRequiredView(sources, R.id.viewPager, "field 'viewPager'");
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(sources, R.id.iv_banner, "field 'ivBanner'");
        target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        view = Utils.findRequiredView(sources, R.id.swipeLayout, "field 'swipeLayout'");
        target.swipeLayout = Utils.castView(view, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(sources, R.id.viewPagerSort, "field 'mviewPagerSort'");
        target.mviewPagerSort = Utils.castView(view, R.id.viewPagerSort, "field 'mviewPagerSort'", ViewPager.class);
        view = Utils.findRequiredView(sources, R.id.indicator, "field 'mLlIndicator'");
        target.mLlIndicator = Utils.castView(view, R.id.indicator, "field 'mLlIndicator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFindFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.search_bt = null;
        target.convenientBanner = null;
        target.tabLayout = null;
        target.appBar = null;
        target.viewPager = null;
        target.ivBanner = null;
        target.swipeLayout = null;
        target.mviewPagerSort = null;
        target.mLlIndicator = null;
        // Removing the listener drops the anonymous class's reference to the fragment that the
        // button still holds.
        searchBtView.setOnClickListener(null);
        searchBtView = null;
    }
}
