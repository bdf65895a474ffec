/*
 * Binds CenterDialogFragment's five fields and its click handler to the layout. The constructor
 * looks up each required id under source, assigns the view to the target, and sends taps on
 * tv_cancel and tv_check through debouncing listeners into onViewClicked. view2131298026 and
 * view2131298036 keep those two views so unbind can remove their listeners. unbind clears every
 * field and throws IllegalStateException on a second call, because target is already null.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class CenterDialogFragment_ViewBinding implements Unbinder {
  private CenterDialogFragment target;

  private View view2131298026;

  private View view2131298036;

  @UiThread
  public CenterDialogFragment_ViewBinding(final CenterDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and fails with the quoted description if
    // the id is missing or has the wrong type.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvWarm = Utils.findRequiredViewAsType(source, R.id.tv_warm, "field 'tvWarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line is a plain View bound to the id view, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131298036 = view;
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
    CenterDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.tvWarm = null;
    target.tvCancel = null;
    target.line = null;
    target.tvCheck = null;

    // Removing the listeners releases the callbacks' hold on the fragment after the fields are
    // cleared.
    view2131298026.setOnClickListener(null);
    view2131298026 = null;
    view2131298036.setOnClickListener(null);
    view2131298036 = null;
  }
}
