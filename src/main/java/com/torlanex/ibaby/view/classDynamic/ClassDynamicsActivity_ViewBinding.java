/*
 * Connects a ClassDynamicsActivity to its layout by filling six view fields by id. The title text,
 * floating button and back view get debounced listeners that all call the activity's
 * onViewClicked. References to those three views are kept here so unbind can remove the listeners
 * after nulling the activity's fields. unbind may run only once.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.RedTipTextView;

/**
 * Binds ClassDynamicsActivity's views by id and sends clicks on back, floating_button, title_tv to onViewClicked.
 * unbind undoes both.
 */
public class ClassDynamicsActivity_ViewBinding implements Unbinder {
  private ClassDynamicsActivity target;

  private View viewBack;
  private View viewTitleTv;
  private View viewFloatingButton;

  @UiThread
  public ClassDynamicsActivity_ViewBinding(ClassDynamicsActivity target) {
    // Binds against the decor view, which requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicsActivity_ViewBinding(final ClassDynamicsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException with the quoted field
    // name, so the layout and the field types must stay in step.
    target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'mArrowIv'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv' and method 'onViewClicked'");
    // title_tv must be a RedTipTextView, not just any TextView, or the cast throws.
    target.mTitleTv = Utils.castView(view, R.id.title_tv, "field 'mTitleTv'", RedTipTextView.class);
    viewTitleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_button, "field 'mFloatingButton' and method 'onViewClicked'");
    target.mFloatingButton = Utils.castView(view, R.id.floating_button, "field 'mFloatingButton'", FloatingActionButton.class);
    viewFloatingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLine is bound as a plain View, so any view type with this id satisfies the lookup.
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", View.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    ClassDynamicsActivity target = this.target;
    // A null target means unbind already ran, and the throw guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowIv = null;
    target.mSwipeRefreshLayout = null;
    target.mTitleTv = null;
    target.mRecyclerView = null;
    target.mFloatingButton = null;
    target.mLine = null;

    // Detaching the listeners breaks the view-to-activity references that the anonymous listeners
    // hold.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleTv.setOnClickListener(null);
    viewTitleTv = null;
    viewFloatingButton.setOnClickListener(null);
    viewFloatingButton = null;
  }
}
