/*
 * Connects the layout views to the activity's fields and sends clicks on `back`, `tv_right` and
 * `btn_add` to `onViewClicked` through debouncing listeners. The two-argument constructor does all
 * the lookups, and `unbind` clears the fields and listeners again. It must be unbound only once.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class PickUpCheckActivity_ViewBinding implements Unbinder {
  private PickUpCheckActivity target;

  /**
   * The three clickable views are kept so `unbind` can detach their listeners.
   */
  private View backView;
  private View tvRightView;
  private View btnAddView;

  @UiThread
  public PickUpCheckActivity_ViewBinding(PickUpCheckActivity target) {
    // With no source view given, the window's decor view is the root used to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpCheckActivity_ViewBinding(final PickUpCheckActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails if the id is missing from the layout. The description names the
    // field and the method so that error points to what needs the view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks that come in quick succession, so
    // one tap cannot run `onViewClicked` twice.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpCheckActivity target = this.target;
    // A null target means `unbind` already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.btnAdd = null;
    target.llContainer = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
