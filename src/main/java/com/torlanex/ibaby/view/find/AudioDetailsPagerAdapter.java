/*
 * Supplies the pages of a two-tab ViewPager: the full audio list first, then the summary. Tab
 * titles come from a string array resource, while the fragments are created once in the
 * constructor and served by position.
 */
package com.torlanex.ibaby.view.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.torlanex.ibaby.R;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;

    public AudioDetailsPagerAdapter(FragmentActivity fragmentActivity) {
        // Fragments are managed by the activity's support fragment manager, so they are added to
        // that activity.
        super(fragmentActivity.getSupportFragmentManager());
        mTitles = fragmentActivity.getResources().getStringArray(R.array.audio_Details_pager_title);
        // The array length only sets the starting capacity; exactly two fragments are added
        // whatever the title count.
        mFragments = new ArrayList<>(mTitles.length);
        mFragments.add(new AllAudioFragment());
        mFragments.add(new SummaryFragment());
    }

    public List<Fragment> getmFragments() {
        // Only null after setmFragments(null); callers then get a new empty list rather than null.
        if (mFragments == null) {
            return new ArrayList<>();
        } else {
            return mFragments;
        }
    }

    public void setmFragments(List<Fragment> mFragments) {
        // Replaces the list used by getItem; fragments already created for a position are reused
        // by the pager and are not taken from the new list.
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Order of this list decides which page shows which fragment: position 0 is the audio
        // list, position 1 the summary.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from the title array, so that array must not be longer than the
        // fragment list, or getItem fails for the extra positions.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
