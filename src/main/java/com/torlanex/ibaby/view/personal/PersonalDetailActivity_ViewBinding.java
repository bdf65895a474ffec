/*
 * Binds the views of a PersonalDetailActivity layout to its fields and sends taps on eight views
 * to its onViewClicked method. The constructor finds each required view under the given root and
 * casts it to the field's type. For each clickable view it installs a debouncing listener that
 * forwards the tapped view, and it keeps that view in a private field. unbind() may run only once:
 * it nulls the activity's fields, detaches every listener and drops the stored views, and a second
 * call throws.
 */
package com.torlanex.ibaby.view.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Each instance serves one activity. It is created on the UI thread and released through unbind().
 */
public class PersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). Once it is null, the bindings count as
   * cleared.
   */
  private PersonalDetailActivity target;

  /**
   * This field and the seven like it each hold a view that gets a click listener in the
   * constructor. They are kept so that unbind() can detach those listeners.
   */
  private View view2131296551;

  private View view2131296552;

  private View view2131296953;

  private View view2131296446;

  private View view2131297722;

  private View view2131296441;

  private View view2131297549;

  private View view2131297426;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required-view lookups cannot find the ids.
   */
  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailActivity_ViewBinding(final PersonalDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field cast and a listener, or a listener alone.
    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitleTv'", TextView.class);
    target.mTitleRightTv = Utils.findRequiredViewAsType(source, R.id.titlebar_right_btn, "field 'mTitleRightTv'", TextView.class);
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconIv'", ImageView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameEt'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports every member
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.checkbox_male, "field 'mMaleCb' and method 'onViewClicked'");
    target.mMaleCb = Utils.castView(view, R.id.checkbox_male, "field 'mMaleCb'", CheckBox.class);
    view2131296552 = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here forwards to the same method, so onViewClicked has to branch on
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_female, "field 'mFemaleCb' and method 'onViewClicked'");
    target.mFemaleCb = Utils.castView(view, R.id.checkbox_female, "field 'mFemaleCb'", CheckBox.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelationTv = Utils.findRequiredViewAsType(source, R.id.relation_tv, "field 'mRelationTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.introduction, "field 'mIntroductionTv' and method 'onViewClicked'");
    target.mIntroductionTv = Utils.castView(view, R.id.introduction, "field 'mIntroductionTv'", TextView.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings image and the row views below have no field. Only their listener and the stored
    // view are kept.
    view = Utils.findRequiredView(source, R.id.setting_img, "method 'onViewClicked'");
    view2131297722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_rly, "method 'onViewClicked'");
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brithday_rly, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNum_rly, "method 'onViewClicked'");
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChooseAddr, "method 'onViewClicked'");
    view2131296446 = view;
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
    // The target is copied to a local and the field is nulled first. A repeated call therefore
    // hits the null check and throws instead of clearing twice.
    PersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTitleRightTv = null;
    target.mIconIv = null;
    target.mNameEt = null;
    target.mMaleCb = null;
    target.mFemaleCb = null;
    target.mRelationTv = null;
    target.mBirthdayTv = null;
    target.mPhoneTv = null;
    target.mLocationTv = null;
    target.mIntroductionTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
