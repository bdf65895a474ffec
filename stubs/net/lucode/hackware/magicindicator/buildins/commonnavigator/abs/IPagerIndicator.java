/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the mark drawn under a CommonNavigator's titles; it gets the titles' bounds and follows
 * the page scroll.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the navigator's coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
