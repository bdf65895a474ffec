/*
 * Butter Knife style binder that looks up MainActivity's pager, tab radio group and four badge tab
 * buttons in a source view and writes them into the activity's fields. Each tab button also gets a
 * debouncing click listener that forwards to onViewClicked, and its view is kept here so unbind
 * can detach it. unbind clears the activity fields and listeners and may be called once; a second
 * call throws.
 */
package com.torlanex.ibaby.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.torlanex.ibaby.R;

/**
 * Binds MainActivity's pager, tab group and four tab buttons, and sends the tab clicks to
 * onViewClicked; unbind() reverses both.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View tabMyBabyView;
    private View tabFindView;
    private View tabChatView;
    private View tabMeView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view;
        target.mTabsViewPager = Utils.findRequiredViewAsType(source, R.id.tabs_viewPager, "field 'mTabsViewPager'", ViewPager.class);
        // findRequiredView throws if the id is absent; the description string is only used in that
        // error message.
        view = Utils.findRequiredView(source, R.id.tab_my_baby, "field 'tabMyBaby' and method 'onViewClicked'");
        target.tabMyBaby = Utils.castView(view, R.id.tab_my_baby, "field 'tabMyBaby'", BGABadgeRadioButton.class);
        tabMyBabyView = click(view, target);
        view = Utils.findRequiredView(source, R.id.tab_find, "field 'tabFind' and method 'onViewClicked'");
        target.tabFind = Utils.castView(view, R.id.tab_find, "field 'tabFind'", BGABadgeRadioButton.class);
        tabFindView = click(view, target);
        view = Utils.findRequiredView(source, R.id.tab_chat, "field 'tabChat' and method 'onViewClicked'");
        target.tabChat = Utils.castView(view, R.id.tab_chat, "field 'tabChat'", BGABadgeRadioButton.class);
        tabChatView = click(view, target);
        view = Utils.findRequiredView(source, R.id.tab_me, "field 'tabMe' and method 'onViewClicked'");
        target.tabMe = Utils.castView(view, R.id.tab_me, "field 'tabMe'", BGABadgeRadioButton.class);
        tabMeView = click(view, target);
        target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    }

    /**
     * Attaches the forwarding listener and returns the same view so the caller can keep it for
     * unbind. DebouncingOnClickListener ignores further clicks that arrive before it re-enables
     * itself on the main thread.
     */
    private static View click(View view, final MainActivity target) {
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return view;
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTabsViewPager = null;
        target.tabMyBaby = null;
        target.tabFind = null;
        target.tabChat = null;
        target.tabMe = null;
        target.tabRgMenu = null;
        tabMyBabyView.setOnClickListener(null);
        tabMyBabyView = null;
        tabFindView.setOnClickListener(null);
        tabFindView = null;
        tabChatView.setOnClickListener(null);
        tabChatView = null;
        tabMeView.setOnClickListener(null);
        tabMeView = null;
    }
}
