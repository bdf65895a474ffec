/*
 * Attaches PickUpCardActivity's four view fields to the matching views in the layout and sends
 * clicks on the back view to onViewClicked. unbind reverses this: it nulls the fields and removes
 * the click listener.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class PickUpCardActivity_ViewBinding implements Unbinder {
  private PickUpCardActivity target;

  /**
   * Holds on to the back view so unbind can remove its click listener after the target's fields
   * are cleared.
   */
  private View view2131296403;

  @UiThread
  public PickUpCardActivity_ViewBinding(PickUpCardActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpCardActivity_ViewBinding(final PickUpCardActivity target, View source) {
    this.target = target;

    View view;
    // The view must exist under source; the description string names the field and method in any
    // error that is raised.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // The debounced listener drops repeated clicks that arrive in quick succession before calling
    // target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpCardActivity target = this.target;
    // A second call to unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.swipeLayout = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
