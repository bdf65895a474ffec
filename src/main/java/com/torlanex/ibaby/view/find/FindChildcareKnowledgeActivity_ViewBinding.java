/*
 * Connects FindChildcareKnowledgeActivity's annotated view fields to views in its layout and wires
 * the back button to onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * looks views up in the activity window's decor view; the two-argument one takes any root view.
 * Every lookup is required, so a layout lacking one of these ids fails at bind time instead of
 * leaving a null field.
 */
package com.torlanex.ibaby.view.find;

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

public class FindChildcareKnowledgeActivity_ViewBinding implements Unbinder {
  private FindChildcareKnowledgeActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener.
   */
  private View view2131296403;

  @UiThread
  public FindChildcareKnowledgeActivity_ViewBinding(FindChildcareKnowledgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindChildcareKnowledgeActivity_ViewBinding(final FindChildcareKnowledgeActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // The debouncing listener drops a tap that follows right after another before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindChildcareKnowledgeActivity target = this.target;
    // unbind may run only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    // Removing the listener drops its reference to the activity through target.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
