/*
 * An ImageView with a public url field that other code sets and reads; drawing and touch behave
 * like a plain ImageView.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能描述： 带有图片地址的ImageView <br>
 * 点击时从 url 取出图片地址，用来显示大图或播放视频。
 */
public class MyImageView extends ImageView {

    /** 图片（或视频）的地址 */
    public String url;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
