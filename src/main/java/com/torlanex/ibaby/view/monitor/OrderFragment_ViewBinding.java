/*
 * Fills OrderFragment's refresh layout and list fields from a root view and clears them again in
 * unbind. There are no click handlers, so unbind only resets fields. A second unbind throws
 * because target is already null.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds OrderFragment's refresh layout and list to its inflated root (ButterKnife.bind in
 * onCreateView).
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Throws unless source contains both ids with the expected types.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code that touches them after unbind
    // fails.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
