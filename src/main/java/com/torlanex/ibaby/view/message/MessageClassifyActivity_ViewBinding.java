/*
 * Connects MessageClassifyActivity's annotated fields to views in its layout and routes clicks on
 * the back container to onViewClicked. unbind undoes both steps, so the activity stops referencing
 * the views.
 */
package com.torlanex.ibaby.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MessageClassifyActivity_ViewBinding implements Unbinder {
  private MessageClassifyActivity target;

  /**
   * Holds the back view so unbind can detach its click listener.
   */
  private View view2131296403;

  @UiThread
  public MessageClassifyActivity_ViewBinding(MessageClassifyActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageClassifyActivity_ViewBinding(final MessageClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout without back fails at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's handling is
    // re-enabled on the next main-loop pass, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageClassifyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.tvRight = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
