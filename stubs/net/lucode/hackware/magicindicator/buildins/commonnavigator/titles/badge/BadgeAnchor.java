/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the point of a title a badge is placed against.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** x: the right end of the title's text. */
    CONTENT_RIGHT,
    /** y: the vertical centre of the title. */
    CENTER_Y
}
