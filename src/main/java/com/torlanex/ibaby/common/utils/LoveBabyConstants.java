/*
 * Shared string codes: shuttle pick-up states 1 to 5, permission values that are compared as text,
 * and the FileProvider authority.
 */
package com.torlanex.ibaby.common.utils;

/**
 * These are compile-time constants, so Java copies their values into the classes that use them;
 * change one and those classes must be recompiled.
 */
public class LoveBabyConstants {
    //未确认的班车接送
    public static final String SHUTTLE_NOT_CONFIRM = "1";
    //已同意的班车接送
    public static final String SHUTTLE_HAVE_AGREED = "2";
    //已拒绝的班车接送
    public static final String SHUTTLE_HAVE_REFUSED = "3";
    //已撤销的班车接送
    public static final String SHUTTLE_HAVE_REVOKED = "4";
    //已过期的班车接送
    public static final String SHUTTLE_HAVE_EXPIRED = "5";
    /**
     * The codes are strings, so leading zeros count: "02" and "2" are different values, and
     * comparisons must use equals rather than ==.
     */
    public static final String AUTH_VALUE_OFFICIAL_WEBSITE = "41";
    public static final String AUTH_VALUE_NEWS = "42";
    public static final String AUTH_VALUE_KINDERGARTEN_LEADER = "63";
    public static final String AUTH_VALUE_IN_PERSON = "68";
    public static final String AUTH_VALUE_ACTIITY = "69";
    public static final String AUTH_VALUE_NOTICE = "70";
    public static final String AUTH_VALUE_BABY_COMMENT = "71";
    public static final String AUTH_VALUE_CLASS_TIMETABLE = "72";
    public static final String AUTH_VALUE_GROWUP = "73";
    public static final String AUTH_VALUE_CLASS_DYNAMIC = "74";
    public static final String AUTH_VALUE_PABULUM = "75";
    public static final String AUTH_VALUE_BABY_SELACTION = "02";

    public static final String AUTH_VALUE_PICK_UP = "1241";
    public static final String AUTH_VALUE_SYSYTEM = "1231";
    public static final String AUTH_VALUE_BABY_INLINE = "01";
    public static final String AUTH_VALU_EXPLAIN = "118";
    public static final String AUTH_VALU_HEALTH = "1130";
    public static final String AUTH_VALUE_BABY_CHECKING = "1120";

    // The authority of the FileProvider declared in AndroidManifest.xml; they must match.
    public static final String FILE_PROVIDER_AUTHORITY = "com.example.android.fileprovider";

}
