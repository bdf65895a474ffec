/*
 * Connects FindBannerActivity's view fields and its title-bar back button to views found by id in
 * a source view, which defaults to the window's decor view. Clicks on the button pass through a
 * DebouncingOnClickListener to onViewClicked. unbind clears the fields and the listener, and
 * calling it a second time throws IllegalStateException.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.banner.BannerLayout;

public class FindBannerActivity_ViewBinding implements Unbinder {
  private FindBannerActivity target;

  /**
   * Holds the back button so that unbind can detach its listener later.
   */
  private View view2131297915;

  @UiThread
  public FindBannerActivity_ViewBinding(FindBannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBannerActivity_ViewBinding(final FindBannerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or one of the wrong type, fails with the given
    // field description.
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recyclerBanner, "field 'recyclerBanner'", BannerLayout.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.failLayout, "field 'failLayout'", LinearLayout.class);
    target.btn_fail = Utils.findRequiredViewAsType(source, R.id.btn_fail, "field 'btn_fail'", Button.class);
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    view2131297915 = view;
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
    FindBannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.recyclerBanner = null;
    target.failLayout = null;
    target.btn_fail = null;

    view2131297915.setOnClickListener(null);
    view2131297915 = null;
  }
}
