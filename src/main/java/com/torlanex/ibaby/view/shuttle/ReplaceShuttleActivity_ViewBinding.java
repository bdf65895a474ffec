/*
 * Connects ReplaceShuttleActivity's four @BindView fields and its back and history views to their
 * targets, and undoes this in unbind. The one-argument constructor searches the window's decor
 * view. Utils.findRequiredView and findRequiredViewAsType throw if an id is missing or has the
 * wrong type. Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks, to
 * onViewClicked.
 */
package com.torlanex.ibaby.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReplaceShuttleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null to mark the bindings as
   * cleared.
   */
  private ReplaceShuttleActivity target;

  /**
   * The two click views are kept only so that unbind can detach their listeners.
   */
  private View view7f090093;

  private View view7f09024f;

  @UiThread
  public ReplaceShuttleActivity_ViewBinding(ReplaceShuttleActivity target) {
    // Uses the whole window as the search root, so the layout must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceShuttleActivity_ViewBinding(final ReplaceShuttleActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // Both click views call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_records_tv, "method 'onViewClicked'");
    view7f09024f = view;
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
    ReplaceShuttleActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mLlContainer = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Detaching the listeners drops the references that the anonymous listeners hold to the
    // activity.
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
  }
}
