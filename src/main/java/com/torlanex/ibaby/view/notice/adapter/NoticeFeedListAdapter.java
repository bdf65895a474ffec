/*
 * Shows a list of notices, each row with an emoji-parsed title and content, a type icon, read
 * state, time and zero, one or several photos. The list comes in through setList. A small
 * load-more state machine, driven by setLoadMoreEnable, loadingMore, loadFail and loadCompleted,
 * decides whether the last row shows a progress footer or a retry footer. Row clicks go to the
 * base class listener, while retry and photo clicks go to an OnFeedActionListener. Rows with
 * several photos give a nested NoticeFeedPhotoListAdapter a FeedPhotoClickListener that forwards
 * to that same listener.
 */
package com.torlanex.ibaby.view.notice.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibaby.view.myView.BlankRecyclerView;
import com.torlanex.ibaby.view.notice.custom.StatefulLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeFeedListAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewHolder> {

    private Fragment mFragment;


    /**
     * Only stored and returned here; no binding step reads it.
     */
    private int tabType;
    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
    /**
     * Kept by reference, not copied; null until setList is called, which getItemCount treats as
     * empty.
     */
    private List<NoticeCenterList_SC_2> notices;

    /**
     * Load-more footer state: 1 shows a progress footer, 2 a retry footer and 0 none. 3 disables
     * load-more, so loadingMore, loadFail and loadCompleted leave the state unchanged until
     * setLoadMoreEnable(true) resets it to 0.
     */
    private int mLoadMoreState = 0;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    /**
     * The inflater is created once from the activity and reused for every row.
     */
    public NoticeFeedListAdapter( Activity activity)
    {
        mActivity = activity;

        mLayoutInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Replaces the list and redraws every row, so the footer is re-evaluated against the new last
     * row.
     */
    public void setList(List<NoticeCenterList_SC_2> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void setActionListener(OnFeedActionListener actionListener) {
        mActionListener = actionListener;
    }

    private OnFeedActionListener mActionListener;

    /**
     * Only a real change of enabled state triggers a redraw: enabling moves 3 to 0, disabling
     * moves any other state to 3, and repeating the same call does nothing. Enabling while in
     * state 1 or 2 keeps that state.
     */
    public void setLoadMoreEnable(boolean enable) {
        boolean doRefresh = false;

        if (enable) {
            if (mLoadMoreState == 3) {
                mLoadMoreState = 0;

                doRefresh = true;
            }
        } else if (mLoadMoreState != 3) {
            mLoadMoreState = 3;

            doRefresh = true;
        }

        if (doRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Idle means state 0: not loading, not failed and not disabled.
     */
    public boolean isIdle() {
        return mLoadMoreState == 0;
    }

    /**
     * Ignored while load-more is disabled; otherwise the last row switches to the progress footer.
     */
    public void loadingMore() {
        if (mLoadMoreState != 3) {
            mLoadMoreState = 1;

            notifyDataSetChanged();
        }
    }

    /**
     * Switches the last row to the retry footer, unless load-more is disabled.
     */
    public void loadFail() {
        if (mLoadMoreState != 3) {
            mLoadMoreState = 2;

            notifyDataSetChanged();
        }
    }

    /**
     * Returns the footer to state 0, hiding it, unless load-more is disabled.
     */
    public void loadCompleted() {
        if (mLoadMoreState != 3) {
            mLoadMoreState = 0;

            notifyDataSetChanged();
        }
    }



    /**
     * Returns the notice at the position; expects setList to have been called first.
     */
    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeFeedViewHolder(mLayoutInflater.inflate(
                R.layout.view_item_notice_feed_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates NoticeFeedViewHolder.
        bindNoticeFeedViewHolder((NoticeFeedViewHolder) holder, position);
    }
    private void bindNoticeFeedViewHolder(final NoticeFeedViewHolder holder, final int position) {
        final NoticeCenterList_SC_2 notice = notices.get(position);

        final int itemCount = getItemCount();
        // The footer appears only on the last row, only when there are at least 10 notices, and
        // only in state 1 or 2. With 12 notices in state 2, row 11 shows the retry footer; with 8
        // notices no footer shows at all.
        if (position == itemCount - 1 && itemCount >= 10 &&
                (mLoadMoreState == 1 || mLoadMoreState == 2)) {
            // A ViewStub can be inflated just once, so the inflated layout is kept on the holder
            // and reused when the holder is recycled.
            if (holder.mViewLoadMore == null) {
                holder.mViewLoadMore = (StatefulLayout) holder.mStubLoadMore.inflate();
            }

            holder.mViewLoadMore.setVisibility(View.VISIBLE);
            if (mLoadMoreState == 1) {
                holder.mViewLoadMore.showProgressView();
            } else {
                holder.mViewLoadMore.showEmptyView();

                // The retry listener is set again on each bind, replacing any earlier one on the
                // same view.
                holder.mViewLoadMore.getEmptyView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null) {
                            mActionListener.onRetry();
                        }
                    }
                });
            }
        } else {
            // A recycled holder that once showed the footer must hide it, or a row that is no
            // longer last would keep it.
            if (holder.mViewLoadMore != null) {
                holder.mViewLoadMore.setVisibility(View.GONE);
            }
        }

        //设置标题
            //使表情字体能够显示

        String title = EmojiParser.getInstance(mActivity).parseEmoji(notice.getTitle());
        // Title text passes through EmojiParser first, and its result then goes to
        // ParseEmojiMsgUtil to build the spannable that is shown.
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mActivity,title);
                  holder.mItemTitle.setText(spannableString);

        //设置内容

        String content = EmojiParser.getInstance(mActivity).parseEmoji(notice.getContent());
        // Content goes through the same two emoji steps as the title.
        SpannableString contentspannableString = ParseEmojiMsgUtil.getExpression(mActivity,content);
        holder.mItemContent.setText(contentspannableString);

        //设置通知类型图标

        holder.mIvNoticeType.setVisibility(View.VISIBLE);
        // The class name is always set but shown only for type 2; types 0 and 1 hide it. Any other
        // type leaves the icon and class-label visibility from the holder's previous bind.
        holder.mItemClass.setText(notice.getClassName());
        switch (notice.getType()) {
            case 0:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.park);
                holder.mItemClass.setVisibility(View.GONE);
                break;
            case 1:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.parktihing);
                holder.mItemClass.setVisibility(View.GONE);
                break;
            case 2:
                holder.mIvNoticeType.setBackgroundResource(R.mipmap.type_class);
                holder.mItemClass.setVisibility(View.VISIBLE);
                break;
        }



        // Reports the position captured at bind time to the base class row listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnRvItemClickListener!=null){
                    mOnRvItemClickListener.onRvItemClick(view,position);
                }
            }
        });
        // Each branch sets the label text, its colour and the row background, so a recycled row
        // never keeps the other state's look.
        if(notice.isRead()){
            holder.mItemStatus.setText("已读");
            holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.tabtitle));
            holder.mLlItem.setBackgroundResource(R.color.white);
        }
        else{
            holder.mItemStatus.setText("未读");
            holder.mItemStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.red2));
            holder.mLlItem.setBackgroundResource(R.color.item_bg);
        }
        // A date of 0 clears the time text.
        if(notice.getDate()!=0) holder.mItemTime.setText(MyUtils.setTimeDisplay(notice.getDate()));
        else holder.mItemTime.setText("");

        // The cast expects getImgArr to return an ArrayList; the same list is handed to the photo
        // click listeners below.
        final ArrayList<String> images = (ArrayList<String>) notice.getImgArr();

        // Both photo views are hidden first, so a recycled row without images shows neither.
        holder.mListFeedPhoto.setVisibility(View.GONE);
        holder.mIvSinglePhoto.setVisibility(View.GONE);
        if (images != null && images.size() > 0) {
            final int count = images.size();
            if (count > 1) {
                holder.mListFeedPhoto.setVisibility(View.VISIBLE);

                // Two or four photos use 2 columns, and any other count above one uses 3: 4 photos
                // give a 2x2 grid, 5 photos give rows of 3 and 2.
                int spanCount = (count == 2 || count == 4) ? 2 : 3;
                holder.mListFeedPhoto.setLayoutManager(new GridLayoutManager(mActivity, spanCount));
                // A new nested adapter is built on every bind. Its listener gets the row's layout
                // position at bind time and reports it as the feed position.
                holder.mListFeedPhoto.setAdapter(new NoticeFeedPhotoListAdapter(images,
                        mActivity, new FeedPhotoClickListener(holder.getLayoutPosition(), images)));

                holder.mListFeedPhoto.setHasFixedSize(false);
                // A tap on the empty area of the photo grid counts as a click on the whole row.
                holder.mListFeedPhoto.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick() {
                        if (mOnRvItemClickListener != null) {
                            mOnRvItemClickListener.onRvItemClick(holder.mListFeedPhoto, position);
                        }
                    }
                });
            } else {
                holder.mIvSinglePhoto.setVisibility(View.VISIBLE);

                // The single photo is requested at 400 by 600 pixels with fit-center scaling and a
                // fade-in, showing the default picture until it arrives.
                Glide.with(mActivity).load(images.get(0)).override(400,600).animate(R.anim.fade_in).placeholder(R.mipmap.pic_default).fitCenter().into(holder.mIvSinglePhoto);

                holder.mIvSinglePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The single-photo path passes photo index 0 and a new 0 by 0 Point, since
                        // no size is measured for this photo.
                        Point point = new Point();
                        mActionListener.onFeedPhotoItemClick(
                                holder.getLayoutPosition(), images, 0, holder.mIvSinglePhoto, point);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return notices == null ? 0 : notices.size();
    }


    /**
     * Adds the feed row position and the full image list to a photo click from the nested adapter,
     * then passes it on to mActionListener.
     */
    private class FeedPhotoClickListener implements NoticeFeedPhotoListAdapter.OnFeedPhotoClickListener {

        private int mFeedPosition;
        private ArrayList<String> mImageList;

        FeedPhotoClickListener(int feedPosition, ArrayList<String> imageList) {
            mFeedPosition = feedPosition;
            mImageList = imageList;
        }

        @Override
        public void onFeedPhotoClick(int photoPosition, ImageView imageView, Point photoSize) {
            mActionListener.onFeedPhotoItemClick(
                    mFeedPosition, mImageList, photoPosition, imageView, photoSize);
        }
    }

    /**
     * onRetry is called from the retry footer. onFeedPhotoItemClick is called from both
     * single-photo and grid-photo taps, with the row, the photo list, the photo index, the tapped
     * view and a photo size.
     */
    public interface OnFeedActionListener {

        void onRetry();


        void onFeedPhotoItemClick(
                int feedPosition, ArrayList<String> photoList, int itemPosition,
                ImageView clickedImageView, Point clickedPhotoSize);
    }
}
