/*
 * Binds the views of a PickUpCardBindActivity to its fields and sends clicks on four of them to
 * the activity's onViewClicked(View). The constructor finds each required id under the source
 * view, casts it to the field's type and stores it in the target. For each clickable view it also
 * keeps the view in a private field, so unbind can detach the listener after the target's fields
 * are cleared. unbind nulls the views and listeners, and a second call throws.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class PickUpCardBindActivity_ViewBinding implements Unbinder {
  private PickUpCardBindActivity target;

  /**
   * Kept apart from target.back because unbind nulls that field before it removes this view's
   * listener.
   */
  private View backClickView;

  private View llBabyRelationClickView;

  private View ivSysClickView;

  private View tvRightClickView;

  @UiThread
  public PickUpCardBindActivity_ViewBinding(PickUpCardBindActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpCardBindActivity_ViewBinding(final PickUpCardBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backClickView = view;
    // The debouncing listener drops a repeat click that arrives before it resets, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, which has to tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPickName = Utils.findRequiredViewAsType(source, R.id.tv_pickName, "field 'tvPickName'", TextView.class);
    target.tvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tvBabyName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_relation, "field 'llBabyRelation' and method 'onViewClicked'");
    target.llBabyRelation = Utils.castView(view, R.id.ll_baby_relation, "field 'llBabyRelation'", LinearLayout.class);
    llBabyRelationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sys, "field 'ivSys' and method 'onViewClicked'");
    target.ivSys = Utils.castView(view, R.id.iv_sys, "field 'ivSys'", ImageView.class);
    ivSysClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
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
    PickUpCardBindActivity target = this.target;
    // A null target means unbind already ran, so calling it twice fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvPickName = null;
    target.tvBabyName = null;
    target.tvRelation = null;
    target.llBabyRelation = null;
    target.etCardNumber = null;
    target.ivSys = null;
    target.tvRight = null;

    // Removing the listeners keeps these views from calling into the activity after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    llBabyRelationClickView.setOnClickListener(null);
    llBabyRelationClickView = null;
    ivSysClickView.setOnClickListener(null);
    ivSysClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
