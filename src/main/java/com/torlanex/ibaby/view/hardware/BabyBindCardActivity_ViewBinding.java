/*
 * Connects BabyBindCardActivity's annotated fields to views found under the activity's decor view,
 * and routes clicks on back, tv_right and iv_sys to onViewClicked through debouncing listeners.
 * The views that have listeners are also kept here. unbind then nulls the activity's fields,
 * removes those listeners and clears the target, so a second unbind throws.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class BabyBindCardActivity_ViewBinding implements Unbinder {
  private BabyBindCardActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View backView;
  private View tvRightView;
  private View ivSysView;

  @UiThread
  public BabyBindCardActivity_ViewBinding(BabyBindCardActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyBindCardActivity_ViewBinding(final BabyBindCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and is used in the error raised when the
    // view is not found.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on bind sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sys, "field 'ivSys' and method 'onViewClicked'");
    target.ivSys = Utils.castView(view, R.id.iv_sys, "field 'ivSys'", ImageView.class);
    ivSysView = view;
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
    BabyBindCardActivity target = this.target;
    // A null target means unbind has already run; calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.tvName = null;
    target.etCardNumber = null;
    target.ivSys = null;

    // Listeners are removed so that the views no longer hold the anonymous classes that reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivSysView.setOnClickListener(null);
    ivSysView = null;
  }
}
