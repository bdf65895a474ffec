/*
 * Binds CaptureNewActivity's back view and sends its clicks to the activity's no-argument
 * onViewClicked. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content is set. unbind clears the field and the listener, and throws if
 * called a second time.
 */
package com.torlanex.ibaby.view.hardware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class CaptureNewActivity_ViewBinding implements Unbinder {
  private CaptureNewActivity target;

  private View view2131296403;

  @UiThread
  public CaptureNewActivity_ViewBinding(CaptureNewActivity target) {
    // The decor view is the root of the whole window, so back is found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureNewActivity_ViewBinding(final CaptureNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since back is the only view this handler serves.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;

    // The listener is removed before the reference is dropped, so the view no longer reaches the
    // activity.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
