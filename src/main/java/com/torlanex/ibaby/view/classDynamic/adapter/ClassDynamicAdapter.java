/*
 * Binds each class-feed post to a list row: avatar, author, class name, relative time,
 * emoji-rendered text, a media grid, a likes-and-comments block, and share, comment and like
 * buttons. Every tap is passed to the one OnItemChildViewClickListener given through
 * setOnItemChildViewClickListener, and each callback receives the bound post. Taps on the media
 * grid are handled in layoutMediaFiles: a single video plays only once its status is published,
 * and images open in a viewer. The like button's selected state and its callback payload depend on
 * whether the logged-in user's id appears in the post's like list.
 */
package com.torlanex.ibaby.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFavort_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.myView.CommentListView;
import com.torlanex.ibaby.view.myView.NineGridLayout;
import com.torlanex.ibaby.view.myView.PraiseListView;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicAdapter extends BaseQuickAdapter<ClassDynamic_SC, BaseViewHolder> {
    /**
     * Receives every tap from every row; the click handlers call it without a null check, so it
     * must be set before rows can be tapped.
     */
    private OnItemChildViewClickListener mListener;

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener mListener) {
        this.mListener = mListener;
    }

    public ClassDynamicAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamic_SC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassDynamic_SC item) {

        // 显示头像
        final ImageView headIv = helper.getView(R.id.head_iv);
        MyGlide.getInstance().load(mContext, item.getAuthorUrl(), headIv, R.mipmap.icon_default_myhead, new RoundTransformation(mContext, 4));

        // Listeners are created again on each bind because rows are recycled, so each closure
        // captures the post currently shown rather than an earlier one.
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onHeadPortraitClick(item);
            }
        });
        helper.setText(R.id.name_tv, item.getAuthor());
        helper.setText(R.id.classname_tv, item.getClassName());
        helper.setText(R.id.time_tv, MyUtils.setTimeDisplay(item.getDate()));
        final TextView contentTv = helper.getView(R.id.content_tv);
        // Null or empty text hides the view; the else branch sets VISIBLE again because a recycled
        // row may still be hidden from an earlier post.
        if (TextUtils.isEmpty(item.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            // The SPANNABLE buffer type keeps the emoji spans built by getExpression.
            contentTv.setText(ParseEmojiMsgUtil.getExpression(mContext, item.getContent()), TextView.BufferType.SPANNABLE);
            contentTv.setVisibility(View.VISIBLE);
        }

        NineGridLayout nineGridLayout = helper.getView(R.id.img_layout);// 图片展示
        // The grid is shown only when the post has at least one file, and it is filled only in
        // that case.
        if (item.getFileList().size() > 0) {
            nineGridLayout.setVisibility(View.VISIBLE);
            layoutMediaFiles(nineGridLayout, item);
        } else {
            nineGridLayout.setVisibility(View.GONE);
        }

        LinearLayout praiseAndCommentLayout = helper.getView(R.id.praiseCommentBody);
        PraiseListView praiseListView = helper.getView(R.id.praiseListView);
        View praiseLine = helper.getView(R.id.line);
        CommentListView commentListView = helper.getView(R.id.commentList);

        int likeCount = item.getLikeList().size();// 点赞数
        // The comment count comes from getCommentCount rather than the size of the comment list,
        // and CommentListView receives both the count and the list.
        int commentCount = item.getCommentCount();// 评论数

        // Four cases: no likes and no comments hides the whole block; both shows both lists with
        // the divider; likes only, for example 3 likes and 0 comments, shows just the like list;
        // comments only shows just the comment list.
        if (likeCount == 0 && commentCount == 0) {
            praiseAndCommentLayout.setVisibility(View.GONE);
        } else {
            praiseAndCommentLayout.setVisibility(View.VISIBLE);
            // 三者都有，要有分隔线
            if (likeCount > 0 && commentCount > 0) {
                praiseListView.setVisibility(View.VISIBLE);
                praiseLine.setVisibility(View.VISIBLE);
                commentListView.setVisibility(View.VISIBLE);
                praiseListView.setDatas(true, item.getLikeList());
                commentListView.setDatas(commentCount, item.getCommentList());
            } else if (likeCount > 0 && commentCount == 0) {// 只有点赞
                praiseListView.setVisibility(View.VISIBLE);
                praiseLine.setVisibility(View.GONE);
                commentListView.setVisibility(View.GONE);
                // 只显示点赞列表
                praiseListView.setDatas(true, item.getLikeList());
            } else {// 只有评论
                praiseListView.setVisibility(View.GONE);
                praiseLine.setVisibility(View.GONE);
                commentListView.setVisibility(View.VISIBLE);
                // 只显示评论列表
                commentListView.setDatas(commentCount, item.getCommentList());
            }
        }

        // These listeners are attached even when the comment list is hidden; they forward the
        // tapped comment's position together with the post.
        commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mListener.onItemCommentClick(position, item);
            }
        });
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View view) {
                mListener.onItemCommentLongClick(position, view, item);
            }
        });

        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onShareClick(item);
            }
        });

        TextView commentBtn = helper.getView(R.id.comment);
        // Only a comment flag of exactly "0" hides the comment button; any other value, including
        // null, shows it.
        if ("0".equals(item.getCommentFlag())) {
            commentBtn.setVisibility(View.GONE);
        } else {
            commentBtn.setVisibility(View.VISIBLE);
        }
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCommentClick(item);
            }
        });

        TextView like = helper.getView(R.id.like);
        ClassDynamicFavort_SC cdf_sc = null;
        boolean isLike = false;
        // Scans the whole like list for the logged-in user's id without breaking out of the loop,
        // so if the id appears twice the last matching entry is kept; each entry's user id must be
        // non-null because equals is called on it.
        for (int i = 0, len = item.getLikeList().size(); i < len; i++) {
            if (item.getLikeList().get(i).getUserId().equals(UserInfoHelper.getInstance().getUserId())) {
                cdf_sc = item.getLikeList().get(i);
                isLike = true;
            }
        }

        // Marks the button as selected only when the current user has liked the post.
        like.setSelected(isLike);
        // Copied into a final local so the anonymous listener can capture it; it stays null when
        // the user has not liked the post, and onLikeClick then receives null.
        final ClassDynamicFavort_SC finalCdf_sc = cdf_sc;
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AntiShake gates repeated taps by view id, and onLikeClick fires only when
                // noQuickClick returns true.
                if (AntiShake.noQuickClick(view.getId())) {
                    mListener.onLikeClick(item, finalCdf_sc);
                }
            }
        });
    }

    /**
     * Gives the post's file list to the grid and routes grid taps: a single file is handled as a
     * video or one image, and several files open a multi-image viewer at the tapped index.
     */
    private void layoutMediaFiles(NineGridLayout nineGridLayout, final ClassDynamic_SC item) {
        final List<ClassDynamicFile_SC> fileList = item.getFileList();
        nineGridLayout.setList(fileList);
        nineGridLayout.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 一张图片或者视频时
                if (fileList.size() == 1) {
                    // 视频
                    if ("1".equals(fileList.get(0).getUrlType())) {
                        String status = fileList.get(0).getStatus();
                        MyUtils.LogTrace("视频状态码：" + status);
                        // A null or empty status gets the same "under review" message as RUNNING or
                        // PROCESSING. Only PUBLISHED plays, and every other status shows the
                        // rejected message.
                        if (status == null || status.equals("")) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                            ViewHelper.playVOD(mContext, fileList.get(0).getUrl());
                        } else {
                            Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                        }
                    } else {// 图片
                        ImageShow.getInstance().showImg(mContext, fileList.get(position).getUrl());
                    }
                } else {// 多张图片
                    // Collects every file URL in order so the viewer can page through all of them,
                    // starting from the tapped position.
                    List<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < fileList.size(); i++) {
                        imageUrls.add(fileList.get(i).getUrl());
                    }
                    // A tap on position 8, the ninth cell, sends the whole post to
                    // onNineImageClick instead of opening the viewer.
                    if (position == 8) {// 点击了全部图片
                        mListener.onNineImageClick(item);
                    } else {
                        ImageShow.getInstance().ShowMoreImageView(mContext, imageUrls, position);
                    }

                }
            }
        });
    }

    /**
     * Callbacks for taps inside a row; each gets the bound post, onLikeClick also gets the current
     * user's like entry or null, and the comment callbacks get the comment's position.
     */
    public interface OnItemChildViewClickListener {
        void onHeadPortraitClick(ClassDynamic_SC item);

        void onShareClick(ClassDynamic_SC item);

        void onCommentClick(ClassDynamic_SC item);

        void onLikeClick(ClassDynamic_SC item, ClassDynamicFavort_SC cdf_sc);

        void onItemCommentClick(int postion, ClassDynamic_SC item);

        void onItemCommentLongClick(int postion, View view, ClassDynamic_SC item);

        void onNineImageClick(ClassDynamic_SC item);
    }
}
