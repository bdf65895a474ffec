/*
 * Fills two fields of the fragment from ids in source on construction, failing if either view is
 * missing or has the wrong type. unbind clears both fields and may be called only once.
 */
package com.torlanex.ibaby.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds the refresh layout and the list of BasePageLoadFragment (and of its subclasses, which
 * ButterKnife finds through the superclass).
 */
public class BasePageLoadFragment_ViewBinding implements Unbinder {
    private BasePageLoadFragment target;

    @UiThread
    public BasePageLoadFragment_ViewBinding(BasePageLoadFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view cannot be cast.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePageLoadFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
