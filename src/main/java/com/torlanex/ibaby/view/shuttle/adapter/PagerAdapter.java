package com.torlanex.ibaby.view.shuttle.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 待接送列表页的 ViewPager 适配器：每条待接送记录一页 Fragment。
 * State-keeping, so a refresh that hands a new list to a new adapter does not reuse old pages.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
