/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the 16-byte digest as a 32-character
 * lowercase hex string, or null if the runtime cannot supply MD5 or UTF-8.
 */
package com.torlanex.ibaby.model;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

    /**
     * 字符串转 MD5（32 位小写）
     */
    public static String stringToMD5(String string) {
        // A null input is hashed as an empty string instead of throwing.
        if (string == null) {
            string = "";
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a byte of 0x0A alone would give "a";
            // padding with "0" keeps every byte at two characters and the result at 32.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            // b & 0xFF turns the signed byte into 0..255, so a byte of -1 becomes "ff" rather than
            // the sign-extended "ffffffff".
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
