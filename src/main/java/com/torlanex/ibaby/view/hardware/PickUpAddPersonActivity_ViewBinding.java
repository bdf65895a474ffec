/*
 * Connects PickUpAddPersonActivity's view fields and its click handler to the views in its window,
 * and later releases them. The constructor looks up each id with Utils.findRequiredView, casts it,
 * and assigns it to the matching field on the activity. It keeps the five clickable views so that
 * unbind can detach their listeners. unbind clears every field and listener, and a second call
 * throws.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class PickUpAddPersonActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private PickUpAddPersonActivity target;

  /**
   * References kept only so that unbind can remove the click listeners set on these views.
   */
  private View backView;
  private View tvRightView;
  private View llHeadView;
  private View llBabyRelationView;
  private View ivSysView;

  @UiThread
  public PickUpAddPersonActivity_ViewBinding(PickUpAddPersonActivity target) {
    // Binds against the activity's decor view, so every id must exist somewhere in its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpAddPersonActivity_ViewBinding(final PickUpAddPersonActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the error that findRequiredView reports when the id
    // is not found in the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // Each of the five clickable views forwards to the single onViewClicked, which switches on the
    // view id; DebouncingOnClickListener calls doClick only through its own click handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step and are not stored in
    // this class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGird = Utils.findRequiredViewAsType(source, R.id.rb_gird, "field 'rbGird'", RadioButton.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_baby_relation, "field 'llBabyRelation' and method 'onViewClicked'");
    target.llBabyRelation = Utils.castView(view, R.id.ll_baby_relation, "field 'llBabyRelation'", LinearLayout.class);
    llBabyRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_sys, "field 'ivSys' and method 'onViewClicked'");
    target.ivSys = Utils.castView(view, R.id.iv_sys, "field 'ivSys'", ImageView.class);
    ivSysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpAddPersonActivity target = this.target;
    // Guard so that a second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to its views.
    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.ivHead = null;
    target.llHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rbBoy = null;
    target.rbGird = null;
    target.tvRelation = null;
    target.llBabyRelation = null;
    target.etCardNumber = null;
    target.ivSys = null;
    target.llName = null;
    target.llPhone = null;
    target.rgSex = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    llBabyRelationView.setOnClickListener(null);
    llBabyRelationView = null;
    ivSysView.setOnClickListener(null);
    ivSysView = null;
  }
}
