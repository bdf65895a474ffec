/*
 * Binds the views of BabyAttePersonMonthDetailActivity into its fields and sends clicks on five of
 * them to the activity's single onViewClicked(View) method. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor finds each view by id under that
 * root and casts it, and ButterKnife's Utils throws if a view is missing or has the wrong type.
 * unbind undoes this once: it nulls the activity's fields and removes the listeners, and a second
 * call throws.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class BabyAttePersonMonthDetailActivity_ViewBinding implements Unbinder {
  private BabyAttePersonMonthDetailActivity target;

  /**
   * Only the views that get a click listener are kept here, so that unbind can remove those
   * listeners later.
   */
  private View tvNameView;
  private View tvTimeView;
  private View ivGuideView;
  private View backView;
  private View tvRightView;

  @UiThread
  public BabyAttePersonMonthDetailActivity_ViewBinding(BabyAttePersonMonthDetailActivity target) {
    // The decor view holds the layout's views only after the activity's content view is set, so
    // this must run after that or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyAttePersonMonthDetailActivity_ViewBinding(final BabyAttePersonMonthDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // Each listener forwards to the same handler, which tells the views apart by id. The
    // debouncing base drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in this object.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'ivGuide' and method 'onViewClicked'");
    target.ivGuide = Utils.castView(view, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    ivGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    // The title line is bound as a plain View, so no cast is made.
    target.line = Utils.findRequiredView(source, R.id.title_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyAttePersonMonthDetailActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.ivGuide = null;
    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.rlGuide = null;
    target.line = null;

    // Removing each listener drops its hold on the activity captured by the anonymous class, and
    // then the kept view is released.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    ivGuideView.setOnClickListener(null);
    ivGuideView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
