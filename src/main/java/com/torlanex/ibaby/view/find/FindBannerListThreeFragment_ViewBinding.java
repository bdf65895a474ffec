/*
 * Connects FindBannerListThreeFragment to its inflated view by storing the RecyclerView with id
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
 * Binds FindBannerListThreeFragment's views by id.
 * unbind clears the fields.
 */
public class FindBannerListThreeFragment_ViewBinding implements Unbinder {
  private FindBannerListThreeFragment target;

  @UiThread
  public FindBannerListThreeFragment_ViewBinding(final FindBannerListThreeFragment target, View source) {
    // source is the fragment's root view; unlike the activity bindings, there is no form that
    // looks it up.
    this.target = target;

    // Throws if recyclerView is missing from the layout or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindBannerListThreeFragment target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
