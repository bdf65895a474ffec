package com.torlanex.ibaby.common.utils;

import android.content.Context;

import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;

/**
 * Glide 圆角变换（头像用）: 居中裁剪后切圆角, 与 RoundTransformation 相同.
 */
public class GlideRoundTransform extends RoundTransformation {

    /**
     * @param context 上下文
     * @param radius  圆角半径 dp
     */
    public GlideRoundTransform(Context context, int radius) {
        super(context, radius);
    }
}
