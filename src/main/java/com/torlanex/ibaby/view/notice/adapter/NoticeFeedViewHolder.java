/*
 * Holds the views of one notice feed row, bound by ButterKnife in the constructor;
 * NoticeFeedListAdapter fills them on each bind.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.BlankRecyclerView;
import com.torlanex.ibaby.view.notice.custom.StatefulLayout;

public class NoticeFeedViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.view_space_top)
    View mViewSpaceTop;
    @BindView(R.id.item_title)
    TextView   mItemTitle; //标题
    @BindView(R.id.item_content)
    TextView   mItemContent;//内容
    @BindView(R.id.iv_single_photo)
    ImageView  mIvSinglePhoto;
    @BindView(R.id.list_feed_photo)
    BlankRecyclerView mListFeedPhoto;
    @BindView(R.id.item_time)
    TextView mItemTime;//发布时间
    @BindView(R.id.item_class)
    TextView mItemClass;//班级名称
    @BindView(R.id.item_status)
    TextView mItemStatus;//是否已读
    @BindView(R.id.iv_notice_type)
    ImageView mIvNoticeType;//通知类型
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    /**
     * Stub for the load-more footer; the stub is replaced in the layout the first time it is
     * inflated.
     */
    @BindView(R.id.stub_load_more)
    ViewStub mStubLoadMore;

    /**
     * Not bound by ButterKnife: the adapter sets it from mStubLoadMore.inflate(). It stays null
     * until the footer is first needed, then is kept for reuse.
     */
    StatefulLayout mViewLoadMore;

    public NoticeFeedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
