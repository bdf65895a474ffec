/*
 * Connects ShuttleDetailActivity's annotated fields and its back-button handler to views found by
 * id under a root view. The constructor must run before any field is used. unbind reverses it,
 * clearing every field and the click listener, and may be called only once.
 */
package com.torlanex.ibaby.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class ShuttleDetailActivity_ViewBinding implements Unbinder {
  private ShuttleDetailActivity target;

  /**
   * Kept only so that unbind can remove the back button's listener.
   */
  private View view2131296403;

  @UiThread
  public ShuttleDetailActivity_ViewBinding(ShuttleDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShuttleDetailActivity_ViewBinding(final ShuttleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.mShuttlePhotoIv = Utils.findRequiredViewAsType(source, R.id.shuttle_photo_iv, "field 'mShuttlePhotoIv'", ImageView.class);
    target.mShuttleStatusIv = Utils.findRequiredViewAsType(source, R.id.shuttle_status_iv, "field 'mShuttleStatusIv'", ImageView.class);
    target.mPublisherNameTv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'mPublisherNameTv'", TextView.class);
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
    target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'mClassNameTv'", TextView.class);
    target.mShuttleTimeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_time_tv, "field 'mShuttleTimeTv'", TextView.class);
    target.mShuttleDescribeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_describe_tv, "field 'mShuttleDescribeTv'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mConfimUsernameTv = Utils.findRequiredViewAsType(source, R.id.confim_username_tv, "field 'mConfimUsernameTv'", TextView.class);
    target.mConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.confirm_time_tv, "field 'mConfirmTimeTv'", TextView.class);
    target.mAlreadyConfimLl = Utils.findRequiredViewAsType(source, R.id.already_confim_ll, "field 'mAlreadyConfimLl'", LinearLayout.class);
    // The back view is also required, and its click is forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296403 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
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
    ShuttleDetailActivity target = this.target;
    // A second call finds target null and throws, rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShuttlePhotoIv = null;
    target.mShuttleStatusIv = null;
    target.mPublisherNameTv = null;
    target.mBabyNameTv = null;
    target.mClassNameTv = null;
    target.mShuttleTimeTv = null;
    target.mShuttleDescribeTv = null;
    target.mDivider = null;
    target.mConfimUsernameTv = null;
    target.mConfirmTimeTv = null;
    target.mAlreadyConfimLl = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
