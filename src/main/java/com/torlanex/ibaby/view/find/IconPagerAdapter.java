/*
 * Pages a caller-built list of views. Each page is the view itself: it is added to the container
 * when created, removed when destroyed, and matched to its key by identity. A null list gives zero
 * pages.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class IconPagerAdapter extends PagerAdapter {

    private List<View> viewLists;

    public IconPagerAdapter(List<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists != null ? viewLists.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same view instance serves as the page key, which is why isViewFromObject compares
        // with ==.
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
