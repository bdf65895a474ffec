/*
 * Connects the activity's bound fields and its click handler to views found by id, and disconnects
 * them again. The two-argument constructor looks up each required view, casts it and assigns it to
 * the activity field. For the back button, the name and the answer view it also attaches a
 * debouncing listener that forwards to onViewClicked, and it keeps that view so unbind can detach
 * it. The one-argument constructor uses the window's decor view as the search root. unbind clears
 * the fields and listeners; a second call throws.
 */
package com.torlanex.ibaby.view.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MailPresidentDetailActivity_ViewBinding implements Unbinder {
  private MailPresidentDetailActivity target;

  private View view2131297915;

  private View view2131298132;

  private View view2131297992;

  @UiThread
  public MailPresidentDetailActivity_ViewBinding(MailPresidentDetailActivity target) {
    // The whole window is the search root, so every bound id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailPresidentDetailActivity_ViewBinding(final MailPresidentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the message names both the field and the
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebarLeftBtn' and method 'onViewClicked'");
    target.titlebarLeftBtn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebarLeftBtn'", RelativeLayout.class);
    // Kept only so unbind can remove this listener later.
    view2131297915 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131298132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer' and method 'onViewClicked'");
    target.tvAnswer = Utils.castView(view, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    view2131297992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MailPresidentDetailActivity target = this.target;
    // Clearing target below makes any later call reach this throw instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.titlebarLeftBtn = null;
    target.titlebarTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvAnswer = null;
    target.recyclerView = null;

    // Each listener is detached before its view reference is released, so the views stop pointing
    // back at the activity.
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
    view2131298132.setOnClickListener(null);
    view2131298132 = null;
    view2131297992.setOnClickListener(null);
    view2131297992 = null;
  }
}
