/*
 * Connects CameraParentListActivity's annotated fields and its click handler to views found in its
 * window. The constructor looks each required view up by id, casts it to the field's type and
 * wires kaitong_tv and titlebar_left_btn to onViewClicked through debouncing listeners. The two
 * clickable views are kept in fields so unbind can later detach their listeners.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class CameraParentListActivity_ViewBinding implements Unbinder {
  private CameraParentListActivity target;

  private View view2131297077;

  private View view2131297915;

  @UiThread
  public CameraParentListActivity_ViewBinding(CameraParentListActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraParentListActivity_ViewBinding(final CameraParentListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitlebarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // kaitong_tv is looked up once and serves both as a bound field and as a click source.
    view = Utils.findRequiredView(source, R.id.kaitong_tv, "field 'mKaitongTv' and method 'onViewClicked'");
    target.mKaitongTv = Utils.castView(view, R.id.kaitong_tv, "field 'mKaitongTv'", TextView.class);
    view2131297077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUsefullifeTv = Utils.findRequiredViewAsType(source, R.id.usefullife_tv, "field 'mUsefullifeTv'", TextView.class);
    target.mUsefullifeLl = Utils.findRequiredViewAsType(source, R.id.usefullife_ll, "field 'mUsefullifeLl'", LinearLayout.class);
    target.mServiceStateFl = Utils.findRequiredViewAsType(source, R.id.Service_state_fl, "field 'mServiceStateFl'", FrameLayout.class);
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
    CameraParentListActivity target = this.target;
    // target is nulled below, so a second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mKaitongTv = null;
    target.mUsefullifeTv = null;
    target.mUsefullifeLl = null;
    target.mServiceStateFl = null;

    // Removing the listeners stops the views from holding a path back to the activity through the
    // click callbacks.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
  }
}
