/*
 * Binds NoticeFeedPhotoViewHolder's ImageView to the cell view with the iv_notice_feed_photo id
 * and clears it on unbind; the lookup fails at bind time if the view is absent or not an
 * ImageView.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class NoticeFeedPhotoViewHolder_ViewBinding implements Unbinder {
  private NoticeFeedPhotoViewHolder target;

  @UiThread
  public NoticeFeedPhotoViewHolder_ViewBinding(NoticeFeedPhotoViewHolder target, View source) {
    this.target = target;

    target.mIvNoticeFeedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_notice_feed_photo, "field 'mIvNoticeFeedPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFeedPhotoViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNoticeFeedPhoto = null;
  }
}
