/*
 * Serves a list of Fragments to a ViewPager, where page i is element i and a null list means zero
 * pages. The list is typed List<? extends Fragment>, so a list of any Fragment subclass can be
 * passed as is.
 */
package com.torlanex.ibaby.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public MyViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
