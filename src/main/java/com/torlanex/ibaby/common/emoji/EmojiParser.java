package com.torlanex.ibaby.common.emoji;

import android.content.Context;

/**
 * 表情解析，逻辑见 {@link com.common.utils.emoji.EmojiParser}。
 */
public class EmojiParser extends com.common.utils.emoji.EmojiParser {

    private static EmojiParser sInstance;

    private EmojiParser(Context context) {
        super(context);
    }

    public static EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context);
        }
        return sInstance;
    }
}
