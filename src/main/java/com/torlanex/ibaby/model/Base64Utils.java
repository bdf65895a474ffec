/*
 * Decodes a Base64 string to bytes with Android's Base64 in DEFAULT mode.
 */
package com.torlanex.ibaby.model;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Utils {

    /**
     * Base64 字符串解码为字节
     */
    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

}
