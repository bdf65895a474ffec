/*
 * String constants naming analytics events for sharing: one per share channel and one per place in
 * the app where a share starts. Each value equals its field name except QQShare, whose value is
 * "QQ".
 */
package com.torlanex.ibaby.common.utils;

/**
 * Declares only static final String fields and no methods, so callers read the fields statically.
 */
public class YouMengEventID {
    //微信
    public static final String WXShare = "WXShare";
    //微信朋友圈
    public static final String WXCircleShare = "WXCircleShare";
    //QQ
    public static final String QQShare = "QQ";
    //QZONE
    public static final String QZONE = "QZONE";

    //班级分享
    public static final String ClassShare = "ClassShare";
    //新版分享
    public static final String NewShare = "NewShare";

    //校园文化分享
    public static final String SchoolShare = "SchoolShare";
    //班级动态分享
    public static final String ClassDynamicStateShare = "ClassDynamicStateShare";
    //幼儿园分享
    public static final String KindergartenShare = "KindergartenShare";
    //家长任务分享
    public static final String ParentChildTaskShare = "ParentChildTaskShare";
    //班级动态分享
    public static final String ClassdDynamicShare = "ClassdDynamicShare";

    //成长日志内分享
    public static final String GrowthShare = "GrowthShare";

    //外部分享成长日志
    public static final String GrowthShareOut = "GrowthShareOut";


}
