/*
 * Rebuilds a vertical list of comment rows on each setDatas call. Each comment becomes a TextView
 * showing the author name and an optional reply-to name, both in the main color, followed by a
 * colon and emoji-parsed content. If commentCount is larger than the number of comments passed in,
 * a "view all" row is added at the end. That row reports position size, one past the last comment,
 * through the same click listener, so the listener can tell it apart. Long clicks are wired only
 * on comment rows.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;

import java.util.List;

/**
 * 功能描述： 动态下面的评论列表 <br>
 * 每条显示为“张三：内容”或“张三 回复 李四：内容”；评论总数多于列出的条数时，
 * 最后加一行“查看全部N条评论”。点击、长按某条评论分别回调对应的监听。
 */
public class CommentListView extends LinearLayout {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * @param commentCount 评论总数（服务端返回）
     * @param datas        列出的评论
     */
    public void setDatas(int commentCount, List<ClassDynamicComment_SC> datas) {
        // Clears the previous rows, so repeated calls replace the list instead of adding to it.
        removeAllViews();
        // A null list counts as empty. With commentCount 5 and null, only the "view all 5" row is
        // shown.
        int size = datas == null ? 0 : datas.size();
        for (int i = 0; i < size; i++) {
            addView(createItemView(i, datas.get(i)));
        }
        // Example: commentCount 12 with 3 comments gives rows 0 to 2, then a "view all 12" row
        // that reports position 3.
        if (commentCount > size) {
            TextView more = createTextView();
            more.setTextColor(ContextCompat.getColor(getContext(), R.color.common_main_style));
            more.setText("查看全部" + commentCount + "条评论");
            final int position = size;
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(more);
        }
    }

    private View createItemView(final int position, ClassDynamicComment_SC comment) {
        TextView textView = createTextView();
        int nameColor = ContextCompat.getColor(getContext(), R.color.common_main_style);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // nameOf turns a null author into an empty string; a reply name is added only when it is
        // non-empty.
        appendColored(builder, nameOf(comment.getAuthorName()), nameColor);
        if (!TextUtils.isEmpty(comment.getReplyUserName())) {
            builder.append(" 回复 ");
            appendColored(builder, comment.getReplyUserName(), nameColor);
        }
        // The colon is always added, so a comment with empty content shows as "name：".
        builder.append("：");
        if (!TextUtils.isEmpty(comment.getContent())) {
            builder.append(ParseEmojiMsgUtil.getExpression(getContext(), comment.getContent()));
        }
        textView.setText(builder);
        // The listener field is read at click time, so a listener set after setDatas still
        // receives clicks.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        textView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener handled the long click; false lets the view
                // continue its normal handling.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position, v);
                    return true;
                }
                return false;
            }
        });
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color1));
        // Converts 3 dp to pixels for the current screen density; at density 2.0 that is 6 px top
        // and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    private static String nameOf(String name) {
        return name == null ? "" : name;
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        // start is the length before appending, so the span covers exactly the new text.
        // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as " 回复 " or "：", from taking the
        // color.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }
}
