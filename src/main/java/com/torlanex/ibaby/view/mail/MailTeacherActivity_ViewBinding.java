/*
 * Connects MailTeacherActivity's annotated fields to views found under a root view, and sends
 * clicks on the back button and the write button to its onViewClicked. The constructor does the
 * lookups and attaches the listeners; unbind undoes both and may run only once.
 */
package com.torlanex.ibaby.view.mail;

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

public class MailTeacherActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private MailTeacherActivity target;

  /**
   * The clickable views are kept in fields so that unbind can detach their listeners.
   */
  private View view2131297915;

  private View view2131297922;

  @UiThread
  public MailTeacherActivity_ViewBinding(MailTeacherActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailTeacherActivity_ViewBinding(final MailTeacherActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field and method if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebarLeftBtn' and method 'onViewClicked'");
    target.titlebarLeftBtn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebarLeftBtn'", RelativeLayout.class);
    view2131297915 = view;
    // A debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are looked up and cast in one step, with no listener.
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
    target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailTeacherActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarLeftBtn = null;
    target.titlebarTitle = null;
    target.titlebarRightTv = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    // Listeners are removed so the views no longer point back to the activity.
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
  }
}
