/*
 * Connects FindBannerListTwoFragment to its inflated view by storing the RecyclerView with id
 * recyclerView in the fragment's field; unbind clears it once.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds FindBannerListTwoFragment's views by id.
 * unbind clears the fields.
 */
public class FindBannerListTwoFragment_ViewBinding implements Unbinder {
  private FindBannerListTwoFragment target;

  @UiThread
  public FindBannerListTwoFragment_ViewBinding(final FindBannerListTwoFragment target, View source) {
    // source must be the fragment's inflated root view, which is the only view searched.
    this.target = target;

    // Throws if recyclerView is missing from the layout or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBannerListTwoFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
