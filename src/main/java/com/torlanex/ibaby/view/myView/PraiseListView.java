/*
 * Builds one styled string of the people who liked a post. An optional heart image comes first,
 * then the names separated by full-width commas, each name tinted with the main theme colour. The
 * one-argument setDatas is the form without the icon.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFavort_SC;

import java.util.List;

/**
 * 功能描述： 点赞人列表 <br>
 * 显示为“♥ 张三，李四，王五”，名字用主题色。
 */
public class PraiseListView extends TextView {

    private List<ClassDynamicFavort_SC> mDatas;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 详情页：只显示名字
     */
    public void setDatas(List<ClassDynamicFavort_SC> datas) {
        setDatas(false, datas);
    }

    /**
     * @param showIcon 名字前是否显示点赞图标（列表里显示）
     * @param datas    点赞人
     */
    public void setDatas(boolean showIcon, List<ClassDynamicFavort_SC> datas) {
        // The list is kept by reference, and the text is rebuilt only when setDatas is called
        // again.
        this.mDatas = datas;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (showIcon) {
            Drawable icon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_love);
            if (icon != null) {
                // The icon is sized to the text size in pixels so it sits level with the names.
                int size = (int) getTextSize();
                icon.setBounds(0, 0, size, size);
                // Two spaces are appended and only the first becomes the ImageSpan, so the second
                // stays as a gap before the first name.
                builder.append("  ");
                builder.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A null list leaves only the icon, or empty text when showIcon is false.
        if (mDatas != null) {
            int color = ContextCompat.getColor(getContext(), R.color.common_main_style);
            for (int i = 0; i < mDatas.size(); i++) {
                if (i > 0) {
                    builder.append("，");
                }
                // A null name becomes an empty string, so separators still appear; for example [A,
                // null, B] shows "A，，B".
                String name = mDatas.get(i).getUserName() == null ? "" : mDatas.get(i).getUserName();
                // start is taken after the separator, so only the name gets the colour span and
                // the comma keeps the default colour.
                int start = builder.length();
                builder.append(name);
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
