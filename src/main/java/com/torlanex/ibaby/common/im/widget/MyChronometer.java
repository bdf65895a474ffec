/*
 * Chronometer whose ticking does not pause when its window is hidden, because every
 * window-visibility change reaches the base class as VISIBLE.
 */
package com.torlanex.ibaby.common.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyChronometer(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Chronometer stops its tick updates when told its window is not visible, so forcing
        // VISIBLE keeps the displayed time counting while the screen is in the background.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
