/*
 * Binds a post's comments to rows. Each row shows the avatar, author name, relative time and
 * emoji-rendered text, with a "回复<name>: " prefix when the comment is a reply. Avatar taps go
 * through the base adapter's child-click mechanism, and removeById lets callers drop a single
 * comment row by its id.
 */
package com.torlanex.ibaby.view.classDynamic.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<ClassDynamicComment_SC, BaseViewHolder> {

    public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<ClassDynamicComment_SC> data) {
        super(layoutResId, data);
    }

    /**
     * Removes the first row whose comment id equals {@code id}. Nothing happens when no row has
     * that id or when {@code id} is null.
     */
    public void removeById(String id) {
        for (int i = 0; i < getData().size(); i++) {
            if (id != null && id.equals(getData().get(i).getId())) {
                remove(i);
                // Stopping after the first removal limits deletion to one row and avoids reading
                // indices that shifted after remove.
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDynamicComment_SC item) {
        ImageView headIv = helper.getView(R.id.headIv);
        MyGlide.getInstance().load(mContext, item.getAuthorUrl(), headIv, R.mipmap.icon_default_myhead, new RoundTransformation(mContext, 4));
        // Registers the avatar so that its taps reach the adapter's item-child click listener
        // rather than being handled here.
        helper.addOnClickListener(R.id.headIv);
        helper.setText(R.id.nameTv, item.getAuthorName());
        helper.setText(R.id.timeTv, MyUtils.setTimeDisplay(item.getSubmitTime()));
        TextView contentTv = helper.getView(R.id.contentTv);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Adds the reply prefix only when replyId is non-empty; the reply user name is appended as
        // it is.
        if (!TextUtils.isEmpty(item.getReplyId())) {
            stringBuilder.append("回复");
            stringBuilder.append(item.getReplyUserName());
            stringBuilder.append(": ");
        }
        stringBuilder.append(ParseEmojiMsgUtil.getExpression(mContext, item.getContent()));
        contentTv.setText(stringBuilder);

        // Hides the divider on the row whose item equals getItem(getItemCount() - 2), clamped to
        // index 0; for example, a count of 4 checks index 2 and a count of 1 checks index 0.
        // Because equals is used, an item equal to that one also loses its divider.
        if (getItem(getItemCount() - 2 < 0 ? 0 : getItemCount() - 2).equals(item)) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

    }
}
