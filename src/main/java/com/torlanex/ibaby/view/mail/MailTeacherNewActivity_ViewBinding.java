/*
 * Connects MailTeacherNewActivity's annotated fields to the title and content inputs, their count
 * labels, the anonymous checkbox and the title-bar controls. Clicks on the checkbox, back button
 * and send button all go to one onViewClicked, which tells them apart by view id. The constructor
 * must run before the activity touches any of these fields; unbind clears them, detaches the
 * listeners and throws if it is called a second time.
 */
package com.torlanex.ibaby.view.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class MailTeacherNewActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here is what marks the bindings as already cleared.
   */
  private MailTeacherNewActivity target;

  /**
   * These fields hold the three clickable views so that unbind can detach their listeners later.
   */
  private View view2131297519;

  private View view2131297915;

  private View view2131297919;

  @UiThread
  public MailTeacherNewActivity_ViewBinding(MailTeacherNewActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailTeacherNewActivity_ViewBinding(final MailTeacherNewActivity target, View source) {
    this.target = target;

    View view;
    // Display-only and input views are found and cast in one step. A missing id fails with a
    // message naming the field.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tvContentCount'", TextView.class);
    // The checkbox is both stored as rbLeft and given a click listener, since onViewClicked reads
    // its checked state to set mAnonymous.
    view = Utils.findRequiredView(source, R.id.rb_left, "field 'rbLeft' and method 'onViewClicked'");
    target.rbLeft = Utils.castView(view, R.id.rb_left, "field 'rbLeft'", CheckBox.class);
    view2131297519 = view;
    // Debouncing drops rapid repeat clicks; without it, a fast double tap on send could call
    // sendNewMail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebarLeftBtn' and method 'onViewClicked'");
    target.titlebarLeftBtn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebarLeftBtn'", RelativeLayout.class);
    view2131297915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The send button is bound as a TextView, and settingSave switches its background and
    // clickability.
    view = Utils.findRequiredView(source, R.id.titlebar_right_btn, "field 'titlebarRightBtn' and method 'onViewClicked'");
    target.titlebarRightBtn = Utils.castView(view, R.id.titlebar_right_btn, "field 'titlebarRightBtn'", TextView.class);
    view2131297919 = view;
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
    MailTeacherNewActivity target = this.target;
    // Calling unbind again finds target null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer holds the destroyed views.
    target.etTitle = null;
    target.tvTitleCount = null;
    target.etContent = null;
    target.tvContentCount = null;
    target.rbLeft = null;
    target.titlebarLeftBtn = null;
    target.titlebarTitle = null;
    target.titlebarRightBtn = null;

    // Each stored view has its listener removed before the reference is dropped, so the view no
    // longer calls back into the activity.
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
    view2131297919.setOnClickListener(null);
    view2131297919 = null;
  }
}
