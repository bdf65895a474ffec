/*
 * Binds the activity's views by id and connects the back view to onViewClicked. Unbinding clears
 * those bindings again. The single-argument constructor looks the views up from the activity
 * window's decor view. Each lookup is required, so a missing id or a view of the wrong type fails
 * at bind time. unbind nulls the activity's fields and the click listener and can run only once; a
 * second call throws IllegalStateException.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * @desc: 卡信息
 */

public class BabyCardMessageActivity_ViewBinding implements Unbinder {
    private BabyCardMessageActivity target;

    /**
     * Kept so that unbind can remove the click listener even after the activity's back field has
     * been set to null.
     */
    private View backView;

    @UiThread
    public BabyCardMessageActivity_ViewBinding(BabyCardMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyCardMessageActivity_ViewBinding(final BabyCardMessageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        backView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick,
        // so finish is not triggered several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BabyCardMessageActivity target = this.target;
        // target doubles as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerView = null;
        target.swipeLayout = null;
        target.back = null;
        target.title = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
