/*
 * Binds a list of Comment objects to list rows and reuses inflated rows through a ViewHolder
 * stored in each row's tag. Each row shows the author's avatar, name, time and emoji-rendered
 * text, plus an optional quoted reply. Tapping the avatar opens a parent or teacher detail screen,
 * chosen by the author's user type. The list is held by reference, so entries the caller changes
 * appear after the adapter is refreshed.
 */
package com.torlanex.ibaby.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.MyGlide;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;

import java.util.List;

/**
 * 评论 Adapter
 *
 */
public class CommentAdapetr extends BaseAdapter {

    private List<Comment> mList;
    private Context mContext;
    private MyGlide myGlide;

    public CommentAdapetr(Activity mContext, List<Comment> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // A single MyGlide is built from the activity context and shared by every row for avatar
        // loading.
        this.myGlide = new MyGlide(this.mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        final Comment comment = mList.get(position);
        // Child views are looked up only when a row is first inflated. Recycled rows take the
        // holder from their tag, so the views found here must match the ViewHolder fields.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.comment_listview_item, null);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.comment_icon_iv);
            mHolder.name = (TextView) convertView.findViewById(R.id.comment_name_tv);
            mHolder.time = (TextView) convertView.findViewById(R.id.comment_time_tv);
            mHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_content_tv);
            mHolder.reply = (TextView) convertView.findViewById(R.id.parent_comment);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is reset on each bind because a recycled row still shows the previous
        // comment. The default head resource is passed along with the avatar URL.
        myGlide.load(comment.getIconURL(), mHolder.icon, R.mipmap.icon_default_myhead);
        mHolder.name.setText(comment.getName());
        mHolder.time.setText(comment.getTime());
        // Content is handled in two steps: EmojiParser rewrites the raw text, then
        // ParseEmojiMsgUtil turns that result into a SpannableString.
        String text = EmojiParser.getInstance(mContext).parseEmoji(comment.getCommentContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, text);
        mHolder.commentContent.setText(spannableString);

        // The reply block needs both a name and content; if either is null it is hidden with GONE
        // so it takes no space. It is made visible again in the other branch because a recycled
        // row may have hidden it.
        if (comment.getReplyName() == null || comment.getReplyContent() == null) {
            mHolder.reply.setVisibility(View.GONE);
        } else {
            mHolder.reply.setVisibility(View.VISIBLE);
            String reply = EmojiParser.getInstance(mContext).parseEmoji(comment.getReplyContent());
            SpannableString spann = ParseEmojiMsgUtil.getExpression(mContext, reply);
            // The name and a line break are set first, then append adds the spanned reply. This
            // keeps the emoji spans instead of flattening them into a plain concatenated string.
            mHolder.reply.setText(comment.getReplyName() + ":" + "\r\n");
            mHolder.reply.append(spann);
        }
        // The value is captured as final so the listener reads this row's data. A new listener
        // replaces the old one on every bind, so a recycled row never opens the previous comment's
        // author.
        final String publishType = comment.getPublishType();
        mHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the publish type is "1", avatar taps do nothing.
                if (!TextUtils.isEmpty(publishType) && "1".equals(publishType)) {
                    return;
                }
                // A comment named "匿名" with its flag set shows a toast instead of opening a
                // profile. getName and getUserType are called without null checks, so both must be
                // non-null when the avatar is tapped.
                if (comment.getName().equals("匿名") && comment.isFlag()) {
                    ToastUtils.show("匿名用户不能查看");
                    return;
                }
                if (comment.getUserType().equals("2")) {//家长
                    // Here allow is true only when the author differs from the logged-in user. For
                    // example, author "12" and current user "34" give true, which is passed to
                    // ParentDetailsActivity under "allow" together with the author id.
                    boolean allow = !comment.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
                    Intent intent = new Intent(mContext, ParentDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", comment.getAuthorId());
                    bundle.putBoolean("allow", allow);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {//老师
                    boolean allow = comment.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
                    Intent intent = new Intent(mContext, TeacherDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userID", comment.getAuthorId());
                    // The teacher screen always receives "permiss" as true, whoever the author is.
                    bundle.putBoolean("permiss", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holder cached in each row's tag so reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView commentContent;
        TextView reply;
    }
}
