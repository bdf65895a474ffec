/*
 * Connects a ClassDynamicPublishActivity to its layout by filling its view fields by id. Clicks on
 * the submit text and the back view are debounced and routed to the activity's onViewClicked.
 * unbind, allowed once, nulls those fields and removes both listeners.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.MyNoClashGridView;
import com.torlanex.ibaby.view.myView.ScrollEditText;

/**
 * Binds ClassDynamicPublishActivity's views by id and sends clicks on back, submit_tv to onViewClicked.
 * unbind undoes both.
 */
public class ClassDynamicPublishActivity_ViewBinding implements Unbinder {
  private ClassDynamicPublishActivity target;

  private View viewBack;
  private View viewSubmitTv;

  @UiThread
  public ClassDynamicPublishActivity_ViewBinding(ClassDynamicPublishActivity target) {
    // Searches from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicPublishActivity_ViewBinding(final ClassDynamicPublishActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type throws IllegalStateException here, naming the field
    // in quotes.
    target.mContentEdt = Utils.findRequiredViewAsType(source, R.id.content_edt, "field 'mContentEdt'", ScrollEditText.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.wordNum_tv, "field 'mNumTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mGridView'", MyNoClashGridView.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
    viewSubmitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckTb = Utils.findRequiredViewAsType(source, R.id.check_tb, "field 'mCheckTb'", ToggleButton.class);
    // back has no activity field, so viewBack is the only reference to it and is kept for unbind.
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
    ClassDynamicPublishActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEdt = null;
    target.mNumTv = null;
    target.mGridView = null;
    target.mSubmitTv = null;
    target.mCheckTb = null;

    // Removing the listeners releases the activity references that the anonymous listeners hold.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmitTv.setOnClickListener(null);
    viewSubmitTv = null;
  }
}
