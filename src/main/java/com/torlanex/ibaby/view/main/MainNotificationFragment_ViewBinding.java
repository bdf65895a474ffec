/*
 * Binds the close button, notification count text and look button of a MainNotificationFragment
 * layout to its fields through ButterKnife. Taps on the two buttons go to the fragment's
 * onViewClicked. Both clickable views are also held here so unbind can detach their listeners.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.torlanex.ibaby.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MainNotificationFragment_ViewBinding implements Unbinder {
    private MainNotificationFragment target;

    /**
     * Held only so unbind can remove the click listeners that capture the fragment.
     */
    private View view2131297009;
    private View view2131298119;

    @UiThread
    public MainNotificationFragment_ViewBinding(final MainNotificationFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131297009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The count text gets no listener, so unbind only nulls its field.
        target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tv_notification_count, "field 'tvNotificationCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
        target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
        view2131298119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the fields is what makes a second call fail at the null
        // check.
        MainNotificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvNotificationCount = null;
        target.tvLook = null;

        // Removing the listeners drops the views' hold on the fragment that the anonymous classes
        // captured.
        view2131297009.setOnClickListener(null);
        view2131297009 = null;
        view2131298119.setOnClickListener(null);
        view2131298119 = null;
    }
}
