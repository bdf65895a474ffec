/*
 * Backs a tab pager in which each position has one fragment and one title, taken from two parallel
 * lists; the page count follows the fragment list.
 */
package com.torlanex.ibaby.view.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 发现页底部文章分类的标签页: 每个标签一个 Fragment, 标签名作为页标题
 */
public class FindTabAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public FindTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // titles must hold at least as many entries as fragments, or getPageTitle throws for the
        // extra pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
