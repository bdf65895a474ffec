/*
 * Wires SmartDeviceActivity's annotated fields and its click method at runtime. The constructor
 * finds each view by id under a source view, casts it and assigns it to the target. For the three
 * clickable views it also attaches a listener that forwards to onViewClicked. unbind reverses all
 * of this and may run only once, because a second call throws.
 */
package com.torlanex.ibaby.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class SmartDeviceActivity_ViewBinding implements Unbinder {
  private SmartDeviceActivity target;

  /**
   * A reference to each clickable view is kept here so that unbind can still detach its listener
   * after the target's fields have been nulled.
   */
  private View view2131296403;

  private View view2131297637;

  private View view2131297638;

  @UiThread
  public SmartDeviceActivity_ViewBinding(SmartDeviceActivity target) {
    // The window's decor view is used as the search root, so every view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartDeviceActivity_ViewBinding(final SmartDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method so the error message points at them.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // The debouncing listener drops clicks that arrive in quick succession before it forwards one
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are found and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivKao = Utils.findRequiredViewAsType(source, R.id.iv_kaoqin, "field 'ivKao'", ImageView.class);
    target.ivBaby = Utils.findRequiredViewAsType(source, R.id.iv_baby, "field 'ivBaby'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlyout_baby_card, "field 'rlyoutBabyCard' and method 'onViewClicked'");
    target.rlyoutBabyCard = Utils.castView(view, R.id.rlyout_baby_card, "field 'rlyoutBabyCard'", LinearLayout.class);
    view2131297637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlyout_location_card, "field 'rlyoutLocationCard' and method 'onViewClicked'");
    target.rlyoutLocationCard = Utils.castView(view, R.id.rlyout_location_card, "field 'rlyoutLocationCard'", LinearLayout.class);
    view2131297638 = view;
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
    SmartDeviceActivity target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above catch any later call.
    this.target = null;

    target.back = null;
    target.title = null;
    target.ivKao = null;
    target.ivBaby = null;
    target.rlyoutBabyCard = null;
    target.rlyoutLocationCard = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // classes.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131297637.setOnClickListener(null);
    view2131297637 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
  }
}
