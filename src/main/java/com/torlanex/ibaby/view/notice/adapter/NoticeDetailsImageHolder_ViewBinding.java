/*
 * Binds NoticeDetailsImageHolder's image field to the row view with the img id, failing if that
 * view is missing or of another type, and clears the field again on unbind.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.MyImageView;

public class NoticeDetailsImageHolder_ViewBinding implements Unbinder {
  private NoticeDetailsImageHolder target;

  @UiThread
  public NoticeDetailsImageHolder_ViewBinding(NoticeDetailsImageHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImage'", MyImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailsImageHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
