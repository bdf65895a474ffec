/*
 * Looks up two required views by id when constructed and stores them in the activity's fields;
 * unbind() later nulls them so the activity no longer holds them. A view missing from the layout,
 * or of another type, makes the lookup throw at bind time.
 */
package com.torlanex.ibaby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds the list and the refresh layout of BasePageLoadActivity (and of its subclasses, which
 * ButterKnife finds through the superclass).
 */
public class BasePageLoadActivity_ViewBinding implements Unbinder {
    private BasePageLoadActivity target;

    @UiThread
    public BasePageLoadActivity_ViewBinding(BasePageLoadActivity target) {
        // This form binds against the window's decor view, so the content view must already be set
        // or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasePageLoadActivity_ViewBinding(BasePageLoadActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePageLoadActivity target = this.target;
        // A second unbind() throws instead of passing silently, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
