/*
 * Checks phone numbers against one fixed pattern; null or empty input is rejected before matching.
 */
package com.torlanex.ibaby.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class MyRegex {

    /** 手机号码：1 开头的 11 位数字 */
    private static final String PHONE_REGEX = "^1[3-9]\\d{9}$";

    /**
     * 手机号码是否有效
     */
    public static boolean isPhoneValid(String phone) {
        // Pattern.matches must cover the whole string, so "13812345678" passes while "12345678901"
        // fails because its second digit must be 3 to 9.
        return !TextUtils.isEmpty(phone) && Pattern.matches(PHONE_REGEX, phone);
    }
}
