package com.torlanex.ibaby.common.emoji;

/**
 * 表情代码显示，逻辑见 {@link com.common.utils.emoji.ParseEmojiMsgUtil}。
 */
public class ParseEmojiMsgUtil extends com.common.utils.emoji.ParseEmojiMsgUtil {
}
