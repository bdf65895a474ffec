/*
 * Wires SelectPublishTypeActivity to its layout the way ButterKnife.bind does: four fields are
 * looked up in a source view, and five views get click listeners that all route to onViewClicked.
 * Each listened-to view is kept in a field so unbind can detach it later. unbind clears everything
 * once and refuses a second call.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class SelectPublishTypeActivity_ViewBinding implements Unbinder {
  private SelectPublishTypeActivity target;

  private View view2131296433;

  private View view2131296575;

  private View view2131297475;

  private View view2131297481;

  private View view2131297477;

  @UiThread
  public SelectPublishTypeActivity_ViewBinding(SelectPublishTypeActivity target) {
    // With no explicit source, lookups run against the window's decor view, which spans the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPublishTypeActivity_ViewBinding(final SelectPublishTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has the wrong view type, so a layout change
    // surfaces at bind time instead of as a null later.
    target.mPhotoLl = Utils.findRequiredViewAsType(source, R.id.publish_photo_ll, "field 'mPhotoLl'", LinearLayout.class);
    target.mVideoLl = Utils.findRequiredViewAsType(source, R.id.publish_video_ll, "field 'mVideoLl'", LinearLayout.class);
    target.mTextLl = Utils.findRequiredViewAsType(source, R.id.publish_text_ll, "field 'mTextLl'", LinearLayout.class);
    // close_iv serves as both a bound field and a click target, so one lookup fills the field and
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    view2131296575 = view;
    // The debouncing listener drops rapid repeat taps, so one tap cannot, for example, start the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blankview, "method 'onViewClicked'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_photo_btn, "method 'onViewClicked'");
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_video_btn, "method 'onViewClicked'");
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_text_btn, "method 'onViewClicked'");
    view2131297477 = view;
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
    SelectPublishTypeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoLl = null;
    target.mVideoLl = null;
    target.mTextLl = null;
    target.mCloseIv = null;

    // Listeners are detached and references nulled so the views no longer point back to the
    // activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
    view2131297481.setOnClickListener(null);
    view2131297481 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
  }
}
