/*
 * Connects WordDetailActivity to its layout with ButterKnife. It looks up five views by id and
 * casts them into the activity's fields. It also attaches debounced click listeners to dv_doc and
 * iv_img, both of which call onViewClicked. unbind undoes all of this exactly once.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.bdocreader.BDocView;
import com.torlanex.ibaby.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  private WordDetailActivity target;

  /**
   * These two views are kept so that unbind can detach their click listeners.
   */
  private View dvDocView;
  private View ivImgView;

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    // With no root view given, the lookup starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailActivity_ViewBinding(final WordDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that is raised if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.dv_doc, "field 'mDvDoc' and method 'onViewClicked'");
    target.mDvDoc = Utils.castView(view, R.id.dv_doc, "field 'mDvDoc'", BDocView.class);
    dvDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlDvdoc = Utils.findRequiredViewAsType(source, R.id.rl_dvdoc, "field 'mRlDvdoc'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = Utils.castView(view, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    ivImgView = view;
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
    WordDetailActivity target = this.target;
    // A second call to unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDvDoc = null;
    target.mRlDvdoc = null;
    target.mContainer = null;
    target.mRlFailure = null;
    target.mIvImg = null;

    // The anonymous listeners hold the final target, so clearing them stops these views from
    // keeping a reference to the activity.
    dvDocView.setOnClickListener(null);
    dvDocView = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
  }
}
