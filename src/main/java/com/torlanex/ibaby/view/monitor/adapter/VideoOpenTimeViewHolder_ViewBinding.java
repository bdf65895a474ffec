/*
 * Sets a VideoOpenTimeViewHolder's three view fields by looking up each id under the row view, and
 * clears them again on unbind. Each lookup throws if the view is missing or has another type.
 * unbind may run only once.
 */
package com.torlanex.ibaby.view.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class VideoOpenTimeViewHolder_ViewBinding implements Unbinder {
  private VideoOpenTimeViewHolder target;

  @UiThread
  public VideoOpenTimeViewHolder_ViewBinding(VideoOpenTimeViewHolder target, View source) {
    this.target = target;

    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
    target.mTvWeekLabel = Utils.findRequiredViewAsType(source, R.id.tv_week_label, "field 'mTvWeekLabel'", TextView.class);
    target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOpenTimeViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDot = null;
    target.mTvWeekLabel = null;
    target.mTvOpenTime = null;
  }
}
