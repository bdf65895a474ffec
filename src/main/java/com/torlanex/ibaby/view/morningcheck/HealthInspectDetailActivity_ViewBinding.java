/*
 * Binds the views of a HealthInspectDetailActivity layout into the activity's fields and sends
 * clicks on back, ivHead and tvTime to its onViewClicked, then undoes all of this in unbind. The
 * one-argument constructor searches from the window's decor view, and the two-argument constructor
 * finds each required view by id and casts it to its field type. It also keeps the three clickable
 * views so unbind can detach their listeners. unbind can run only once, because a second call
 * finds target already null and throws.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class HealthInspectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings have already been released.
   */
  private HealthInspectDetailActivity target;

  /**
   * Keeps the back view so unbind can remove its listener; the next two fields do the same for
   * ivHead and tvTime.
   */
  private View view2131296403;

  private View view2131297023;

  private View view2131298202;

  @UiThread
  public HealthInspectDetailActivity_ViewBinding(HealthInspectDetailActivity target) {
    // The lookup starts at the decor view, so the activity's content view must already be set, or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInspectDetailActivity_ViewBinding(final HealthInspectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131298202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInspectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.back = null;
    target.title = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    // The listeners capture target, so removing them lets the views stop holding a reference to
    // the activity.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131298202.setOnClickListener(null);
    view2131298202 = null;
  }
}
