/*
 * Connects ReplaceShuttleFragment's nine @BindView fields inside the fragment's inflated view, and
 * routes the refuse and agree buttons to onViewClicked. The root is the view passed to
 * ButterKnife.bind(this, view) in onCreateView. Utils.findRequiredView and findRequiredViewAsType
 * throw if an id is missing or has the wrong type. DebouncingOnClickListener drops rapid repeat
 * clicks, which limits double submissions from fast taps. unbind nulls every field and detaches
 * both listeners; a second call throws.
 */
package com.torlanex.ibaby.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class ReplaceShuttleFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, and that null is what makes a repeated unbind throw.
   */
  private ReplaceShuttleFragment target;

  /**
   * Kept only so that unbind can remove the refuse button's listener.
   */
  private View view7f09050b;

  /**
   * Kept only so that unbind can remove the agree button's listener.
   */
  private View view7f090051;

  @UiThread
  public ReplaceShuttleFragment_ViewBinding(final ReplaceShuttleFragment target, View source) {
    this.target = target;

    View view;
    target.mShuttlePhotoIv = Utils.findRequiredViewAsType(source, R.id.shuttle_photo_iv, "field 'mShuttlePhotoIv'", ImageView.class);
    target.mPublisherNameTv = Utils.findRequiredViewAsType(source, R.id.publisher_name_tv, "field 'mPublisherNameTv'", TextView.class);
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
    target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.class_name_tv, "field 'mClassNameTv'", TextView.class);
    target.mShuttleTimeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_time_tv, "field 'mShuttleTimeTv'", TextView.class);
    target.mShuttleDescribeTv = Utils.findRequiredViewAsType(source, R.id.shuttle_describe_tv, "field 'mShuttleDescribeTv'", TextView.class);
    target.mStayConfimLl = Utils.findRequiredViewAsType(source, R.id.stay_confim_ll, "field 'mStayConfimLl'", LinearLayout.class);
    target.mAlreadyConfimLl = Utils.findRequiredViewAsType(source, R.id.already_confim_ll, "field 'mAlreadyConfimLl'", LinearLayout.class);
    target.mAlreadyConfimBtn = Utils.findRequiredViewAsType(source, R.id.already_confim_btn, "field 'mAlreadyConfimBtn'", Button.class);
    // Both buttons call the same onViewClicked, which picks the status to send by view id.
    view = Utils.findRequiredView(source, R.id.refuse_btn, "method 'onViewClicked'");
    view7f09050b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_btn, "method 'onViewClicked'");
    view7f090051 = view;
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
    ReplaceShuttleFragment target = this.target;
    // Guards against a second unbind, for example when both a parent and a subclass try to clear
    // the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes any later access from an async callback fail with an exception, so
    // a callback cannot act on views that are gone.
    target.mShuttlePhotoIv = null;
    target.mPublisherNameTv = null;
    target.mBabyNameTv = null;
    target.mClassNameTv = null;
    target.mShuttleTimeTv = null;
    target.mShuttleDescribeTv = null;
    target.mStayConfimLl = null;
    target.mAlreadyConfimLl = null;
    target.mAlreadyConfimBtn = null;

    // Removing the listeners breaks the references from the buttons back to the fragment, so the
    // old fragment can be freed even if the views live on.
    view7f09050b.setOnClickListener(null);
    view7f09050b = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
  }
}
