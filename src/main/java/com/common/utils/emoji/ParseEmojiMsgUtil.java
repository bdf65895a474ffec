package com.common.utils.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情代码显示：把文本中的表情代码（如 "[smile]"，见 {@link MsgFaceUtils}）显示为表情图片。
 * The text of the result is the coded text itself, so toString() gives what is sent to the server.
 * Bracketed text that is not a known code stays plain text.
 */
public class ParseEmojiMsgUtil {

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    /** 表情图片边长（dp） */
    private static final int FACE_SIZE_DP = 20;

    protected ParseEmojiMsgUtil() {
    }

    /**
     * 没有 Context 就没有图片，表情只能以代码文本出现：返回文本本身（null 作空串）。
     */
    public static String getExpression(String str) {
        return str == null ? "" : str;
    }

    /**
     * 把文本中的表情代码换成表情图片。
     */
    public static SpannableString getExpression(Context context, String str) {
        SpannableString spannable = new SpannableString(str == null ? "" : str);
        if (context == null) {
            return spannable;
        }
        int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            int resId = faceResId(matcher.group());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 表情代码对应的图片资源，未知代码返回 0。
     */
    private static int faceResId(String code) {
        int count = Math.min(MsgFaceUtils.faceImgNames.length, MsgFaceUtils.faceImgs.length);
        for (int i = 0; i < count; i++) {
            if (MsgFaceUtils.faceImgNames[i].equals(code)) {
                return MsgFaceUtils.faceImgs[i];
            }
        }
        return 0;
    }
}
