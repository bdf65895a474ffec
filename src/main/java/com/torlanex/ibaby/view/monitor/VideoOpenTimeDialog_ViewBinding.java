/*
 * Wires a VideoOpenTimeDialog's annotated fields and its click handler to views found by id, and
 * undoes this on unbind. The two-argument constructor looks up each required view under the given
 * root and stores it in the dialog's field. It also sets listeners on both buttons that call
 * onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class VideoOpenTimeDialog_ViewBinding implements Unbinder {
  private VideoOpenTimeDialog target;

  private View btnISeeView;
  private View btnTakeupChangeView;

  @UiThread
  public VideoOpenTimeDialog_ViewBinding(VideoOpenTimeDialog target) {
    // Uses the window's decor view as the root; the dialog itself binds against its inflated
    // layout instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoOpenTimeDialog_ViewBinding(final VideoOpenTimeDialog target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of another type throws, and the message names the field.
    target.mRvOpenTime = Utils.findRequiredViewAsType(source, R.id.rv_open_time, "field 'mRvOpenTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_i_see, "field 'mBtnISee' and method 'onViewClicked'");
    target.mBtnISee = Utils.castView(view, R.id.btn_i_see, "field 'mBtnISee'", TextView.class);
    btnISeeView = view;
    // Debounced, so a quick repeat tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlButtom = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'mRlButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_takeup_change, "field 'btn_takeup_change' and method 'onViewClicked'");
    target.btn_takeup_change = Utils.castView(view, R.id.btn_takeup_change, "field 'btn_takeup_change'", LinearLayout.class);
    btnTakeupChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoOpenTimeDialog target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOpenTime = null;
    target.mBtnISee = null;
    target.mRlButtom = null;
    target.btn_takeup_change = null;

    btnISeeView.setOnClickListener(null);
    btnISeeView = null;
    btnTakeupChangeView.setOnClickListener(null);
    btnTakeupChangeView = null;
  }
}
