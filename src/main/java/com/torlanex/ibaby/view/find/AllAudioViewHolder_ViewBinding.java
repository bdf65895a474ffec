/*
 * Fills the four view fields of an AllAudioViewHolder with views found by id under the item's
 * root, and sets them back to null on unbind. A missing id or a view of the wrong type makes the
 * constructor throw, so the row layout must provide all four.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class AllAudioViewHolder_ViewBinding implements Unbinder {
  private AllAudioViewHolder target;

  @UiThread
  public AllAudioViewHolder_ViewBinding(AllAudioViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAudioViewHolder target = this.target;
    // The first unbind clears the stored target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDate = null;
    target.mTvTime = null;
    target.mLlItem = null;
  }
}
