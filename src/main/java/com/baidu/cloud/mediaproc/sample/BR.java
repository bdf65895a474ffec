/*
 * Integer ids for bindable property names, numbered from _all at 0 up to startTrackingTouch at 10,
 * so code can name a property by a constant instead of a string.
 */
package com.baidu.cloud.mediaproc.sample;

public class BR {
    public static final int _all = 0;
    public static final int choose = 1;
    public static final int isSeeking = 2;
    public static final int model = 3;
    public static final int onParamsChange = 4;
    public static final int onResolutionChose = 5;
    public static final int onStopTrackingTouch = 6;
    public static final int onTimeChose = 7;
    public static final int paramMap = 8;
    public static final int progressMap = 9;
    public static final int startTrackingTouch = 10;
}
