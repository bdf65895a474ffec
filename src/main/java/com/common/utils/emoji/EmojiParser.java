package com.common.utils.emoji;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情解析：把文本中的 unicode 表情字符换成表情代码（如 "[smile]"），
 * 以便提交给服务器并由 {@link ParseEmojiMsgUtil} 显示为表情图片。
 * The table comes from {@link MsgFaceUtils}: each image resource is named after the code points
 * of its emoji (emoji_1f604 is U+1F604), and the name at the same index is its code.
 * Characters without an image stay as they are.
 */
public class EmojiParser {

    private static EmojiParser sInstance;

    /** unicode 表情 -> 表情代码 */
    private static Map<String, String> sUnicodeToName;
    /** 最长的 unicode 表情（char 数） */
    private static int sMaxLen;

    protected EmojiParser(Context context) {
        buildTable(context);
    }

    public static EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context);
        }
        return sInstance;
    }

    private static synchronized void buildTable(Context context) {
        if (sUnicodeToName != null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        Resources res = context.getResources();
        int count = Math.min(MsgFaceUtils.faceImgNames.length, MsgFaceUtils.faceImgs.length);
        for (int i = 0; i < count; i++) {
            String entry;
            try {
                entry = res.getResourceEntryName(MsgFaceUtils.faceImgs[i]);
            } catch (Resources.NotFoundException e) {
                continue;
            }
            String unicode = entryToUnicode(entry);
            // 同一表情出现两次时保留第一个代码
            if (unicode != null && !map.containsKey(unicode)) {
                map.put(unicode, MsgFaceUtils.faceImgNames[i]);
                sMaxLen = Math.max(sMaxLen, unicode.length());
            }
        }
        sUnicodeToName = map;
    }

    /**
     * "emoji_1f604" -> "\uD83D\uDE04"; several code points are joined by '_'.
     */
    private static String entryToUnicode(String entry) {
        if (entry == null || !entry.startsWith("emoji_")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String hex : entry.substring("emoji_".length()).split("_")) {
            try {
                sb.appendCodePoint(Integer.parseInt(hex, 16));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * 将文本中的 unicode 表情转换为表情代码，其余字符不变。
     */
    public String parseEmoji(String input) {
        if (input == null || input.length() == 0 || sUnicodeToName.isEmpty()) {
            return input;
        }
        StringBuilder out = new StringBuilder(input.length());
        int i = 0;
        int n = input.length();
        while (i < n) {
            String name = null;
            int len = Math.min(sMaxLen, n - i);
            // 最长匹配
            for (; len > 0; len--) {
                name = sUnicodeToName.get(input.substring(i, i + len));
                if (name != null) {
                    break;
                }
            }
            if (name != null) {
                out.append(name);
                i += len;
                // 去掉紧随的变体选择符 U+FE0F
                if (i < n && input.charAt(i) == '\uFE0F') {
                    i++;
                }
            } else {
                out.append(input.charAt(i));
                i++;
            }
        }
        return out.toString();
    }
}
