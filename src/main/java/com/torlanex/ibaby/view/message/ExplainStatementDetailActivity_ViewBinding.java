/*
 * Connects ExplainStatementDetailActivity's annotated fields and its click handler to views found
 * under a given root. The constructor looks up each required view by id, casts it to its field's
 * type, and gives back, btn_send, btn_revoke and btn_modify a debouncing listener that forwards to
 * onViewClicked. Those four views are also kept in fields so unbind can detach their listeners.
 * unbind nulls every bound field and the target, and throws if called a second time.
 */
package com.torlanex.ibaby.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class ExplainStatementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ExplainStatementDetailActivity target;

  /**
   * Holds the back view so unbind can clear its listener; the next three fields do the same for
   * btn_send, btn_revoke and btn_modify.
   */
  private View view2131296403;

  private View view2131296491;

  private View view2131296486;

  private View view2131296474;

  @UiThread
  public ExplainStatementDetailActivity_ViewBinding(ExplainStatementDetailActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainStatementDetailActivity_ViewBinding(final ExplainStatementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view has a different type; the description string names
    // the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Looked up once and reused for the cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // DebouncingOnClickListener ignores clicks that come before the current one has been handled,
    // so a quick double tap does not start two fetches or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.llCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'llCheckPerson'", LinearLayout.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveCause = Utils.findRequiredViewAsType(source, R.id.tv_leave_cause, "field 'tvLeaveCause'", TextView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_revoke, "field 'btn_revoke' and method 'onViewClicked'");
    target.btn_revoke = Utils.castView(view, R.id.btn_revoke, "field 'btn_revoke'", TextView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btn_modify' and method 'onViewClicked'");
    target.btn_modify = Utils.castView(view, R.id.btn_modify, "field 'btn_modify'", TextView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainStatementDetailActivity target = this.target;
    // Fails fast on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the activity.
    this.target = null;

    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvClass = null;
    target.ivStatus = null;
    target.tvCheckName = null;
    target.llCheckPerson = null;
    target.tvLeaveType = null;
    target.tvLeaveCause = null;
    target.tvApplyName = null;
    target.tvApplyTime = null;
    target.btnSend = null;
    target.rlContainer = null;
    target.layout_bottom = null;
    target.btn_revoke = null;
    target.btn_modify = null;
    target.view = null;
    target.scrollView = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
