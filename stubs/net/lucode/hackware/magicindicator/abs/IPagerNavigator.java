/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): what a MagicIndicator shows; it is told about the ViewPager's page changes.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the navigator is put into a MagicIndicator. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** The number or content of the pages changed. */
    void notifyDataSetChanged();
}
