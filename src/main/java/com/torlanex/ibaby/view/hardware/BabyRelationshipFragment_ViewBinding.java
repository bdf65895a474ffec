/*
 * Binds BabyRelationshipFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required id under source, assigns the view to the target, and sends
 * taps on tv_cancel and tv_check through debouncing listeners into onViewClicked. The two
 * clickable views are kept in view2131298026 and view2131298036 so unbind can remove their
 * listeners. unbind clears every reference and can run only once, because a second call finds
 * target null and throws.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class BabyRelationshipFragment_ViewBinding implements Unbinder {
  private BabyRelationshipFragment target;

  private View view2131298026;

  private View view2131298036;

  @UiThread
  public BabyRelationshipFragment_ViewBinding(final BabyRelationshipFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298026 = view;
    // A debouncing listener drops taps that arrive in quick succession, so one hurried double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131298036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click binding, so they are looked up and cast in one step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.et_relationship, "field 'etRelationship'", EditText.class);
    target.llEtContainer = Utils.findRequiredViewAsType(source, R.id.ll_et_container, "field 'llEtContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyRelationshipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvCheck = null;
    target.recyclerView = null;
    target.etRelationship = null;
    target.llEtContainer = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // fragment.
    view2131298026.setOnClickListener(null);
    view2131298026 = null;
    view2131298036.setOnClickListener(null);
    view2131298036 = null;
  }
}
