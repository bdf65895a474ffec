/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing, not served): the QR helper class. The app only
 * extends it (MyCodeUtils) and calls nothing of it; the result keys below are what CaptureActivity
 * answers with.
 */
package com.uuzuche.lib_zxing.activity;

public class CodeUtils {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
}
