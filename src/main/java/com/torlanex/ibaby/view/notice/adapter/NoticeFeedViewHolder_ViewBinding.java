/*
 * Looks up each annotated view of NoticeFeedViewHolder in the row and assigns it to the matching
 * field, then sets each field to null again on unbind. Every lookup fails with the quoted field
 * name if the id is missing or the view has another type, so a layout change shows up as soon as a
 * row is bound.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.BlankRecyclerView;

public class NoticeFeedViewHolder_ViewBinding implements Unbinder {
  private NoticeFeedViewHolder target;

  @UiThread
  public NoticeFeedViewHolder_ViewBinding(NoticeFeedViewHolder target, View source) {
    this.target = target;

    // mViewSpaceTop is declared as a plain View, so no type check is made.
    target.mViewSpaceTop = Utils.findRequiredView(source, R.id.view_space_top, "field 'mViewSpaceTop'");
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    target.mIvSinglePhoto = Utils.findRequiredViewAsType(source, R.id.iv_single_photo, "field 'mIvSinglePhoto'", ImageView.class);
    target.mListFeedPhoto = Utils.findRequiredViewAsType(source, R.id.list_feed_photo, "field 'mListFeedPhoto'", BlankRecyclerView.class);
    target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
    target.mItemClass = Utils.findRequiredViewAsType(source, R.id.item_class, "field 'mItemClass'", TextView.class);
    target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", TextView.class);
    target.mIvNoticeType = Utils.findRequiredViewAsType(source, R.id.iv_notice_type, "field 'mIvNoticeType'", ImageView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    // The stub is looked up before the adapter inflates it; after inflation the stub leaves the
    // layout, but this field keeps the reference.
    target.mStubLoadMore = Utils.findRequiredViewAsType(source, R.id.stub_load_more, "field 'mStubLoadMore'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFeedViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mViewLoadMore is not cleared here, since it is not a bound field.
    target.mViewSpaceTop = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mIvSinglePhoto = null;
    target.mListFeedPhoto = null;
    target.mItemTime = null;
    target.mItemClass = null;
    target.mItemStatus = null;
    target.mIvNoticeType = null;
    target.mLlItem = null;
    target.mStubLoadMore = null;
  }
}
