/*
 * Gathers small text helpers: a digit-only check and conversions between typed text and emoji
 * display. All conversions go through the same emoji parser and expression builder, so display,
 * submission and length counting agree.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;

/**
 * 字符串工具：表情转换、数字判断
 */
public class StringUtil {

    /**
     * 是否为纯数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, such as full-width ones, not only 0-9;
            // null or empty input returns false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 文字转为带表情图片的显示内容
     */
    public static SpannableString stringToEmoji(Context context, String str) {
        String text = EmojiParser.getInstance(context).parseEmoji(str == null ? "" : str);
        return ParseEmojiMsgUtil.getExpression(context, text);
    }

    /**
     * 文字转为带表情图片的显示内容（显示到 TextView）
     */
    public static SpannableString StringToEmoji(Context context, String str) {
        return stringToEmoji(context, str);
    }

    /**
     * 输入的文字转为提交到服务器的内容（表情转为 [名称] 形式）
     */
    public static String stringToEmojiStr(Context context, String str) {
        return EmojiParser.getInstance(context).parseEmoji(str == null ? "" : str);
    }

    /**
     * 含表情的文字长度
     */
    public static int EmojiStringLen(Context context, String str) {
        // Counts the converted display text rather than the raw input, so the result follows
        // whatever the conversion produces.
        return stringToEmoji(context, str).toString().length();
    }
}
