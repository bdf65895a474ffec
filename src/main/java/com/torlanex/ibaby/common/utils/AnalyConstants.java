/*
 * Holds string constants for usage statistics, grouped by app feature. The page constants carry
 * Chinese screen titles. The event constants carry lowercase event IDs built from the feature and
 * the action.
 */
package com.torlanex.ibaby.common.utils;

/**
 * Only public static final String fields and no methods, so it is used purely through static
 * references.
 */
public class AnalyConstants {
    //页面统计名称
    public static final String PAGE_CHILD_RECIPE = "幼儿食谱";
    /**
     * Notice, principal mailbox, attendance, leave, comment, online video and pick-up pages each
     * have a list or details title, with write, apply, play or history variants where the feature
     * has them.
     */
    public static final String PAGE_NOTICE_DETAILS = "通知详情";
    public static final String PAGE_NOTICE_CENTER = "通知中心";
    public static final String PAGE_MAILBOX_LIST = "园长信箱列表";
    public static final String PAGE_MAILBOX_WRITE = "园长信箱写信";
    public static final String PAGE_MAILBOX_DETAILS = "园长信箱详情";
    public static final String PAGE_BABY_ATTENDANCE_MONTH_STATISTIC = "宝贝考勤月统计";
    public static final String PAGE_BABY_ATTENDANCE_DETAILS = "宝贝考勤详情";
    public static final String PAGE_BABY_LEAVE_LIST = "宝贝请假记录列表";
    public static final String PAGE_BABY_APPLY_FOR_LEAVE = "宝贝请假申请";
    public static final String PAGE_BABY_LEAVE_DETAILS = "宝贝请假详情";
    public static final String PAGE_BABY_COMMENT_LIST = "宝贝评语列表";
    public static final String PAGE_BABY_COMMENT_DETAILS = "宝贝评语详情";
    public static final String PAGE_BABY_ONLINE_LIST = "宝贝在线列表";
    public static final String PAGE_BABY_ONLINE_PLAY = "宝贝在线视频观看";
    public static final String PAGE_SHUTTLE_LIST = "待接送列表";
    public static final String PAGE_SHUTTLE_HISTORY = "待接送历史记录";
    public static final String PAGE_SHUTTLE_DETAILS = "待接送详情";

    /**
     * Class-level pages: schedule, class dynamics, parent-child tasks, activities, handover items
     * and health check details.
     */
    public static final String PAGE_CLASS_SCHEDULE = "班级课表";
    public static final String PAGE_CLASS_DYNAMIC_LIST = "班级动态列表";
    public static final String PAGE_CLASS_DYNAMIC_DETAILS = "班级动态详情";
    public static final String PAGE_PARENTING_TASK_LIST = "亲子任务列表";
    public static final String PAGE_ACTIVITY_LIST = "活动列表";
    public static final String PAGE_ACTIVITY_DETAILS = "活动详情";
    public static final String PAGE_EXPLAIN_STATEMENT_LIST = "交待事宜列表";
    public static final String PAGE_EXPLAIN_STATEMENT_ADD = "添加交待事宜";
    public static final String PAGE_EXPLAIN_STATEMENT_DETAIL = "交待事宜详情";
    public static final String PAGE_HEALTH_CHECK_DETAILS = "健康检查详情";

    /**
     * Kindergarten-wide pages: news, the style gallery, and growth records with list, details and
     * publish titles.
     */
    public static final String PAGE_NEWS_LIST = "园所新闻列表";
    public static final String PAGE_NEWS_DETAILS = "园所新闻详情";
    public static final String PAGE_KINDERGARTEN_STYLE = "幼儿园风采";
    public static final String PAGE_GROWTH_RECORD_LIST = "成长记录列表";
    public static final String PAGE_GROWTH_RECORD_DETAILS = "成长记录详情";
    public static final String PAGE_GROWTH_RECORD_PUBLISH = "成长记录发布";

    //事件统计名称
    public static final String EVENT_PARENTING_TASK_QQ_SHARE = "event_parenting_task_QQ_share";
    /**
     * Share events follow event_<feature>_<channel>_share with the channels QQ, circle, wechat and
     * zone; QQ keeps its capitals inside the value.
     */
    public static final String EVENT_PARENTING_TASK_CIRCLE_SHARE = "event_parenting_task_circle_share";
    public static final String EVENT_PARENTING_TASK_WECHAT_SHARE = "event_parenting_task_wechat_share";
    public static final String EVENT_PARENTING_TASK_ZONE_SHARE = "event_parenting_task_zone_share";

    public static final String EVENT_CLASS_DYNAMIC_QQ_SHARE = "event_class_dynamic_QQ_share";
    public static final String EVENT_CLASS_DYNAMIC_CIRCLE_SHARE = "event_class_dynamic_circle_share";
    public static final String EVENT_CLASS_DYNAMIC_WECHAT_SHARE = "event_class_dynamic_wechat_share";
    public static final String EVENT_CLASS_DYNAMIC_ZONE_SHARE = "event_class_dynamic_zone_share";
    /**
     * Submit events for class dynamics use camelCase in the value and end with the content kind:
     * word, image or vedio.
     */
    public static final String EVENT_CLASSDYNAMICS_SUBMIT_WORD = "event_classDynamicsSubmit_word";
    public static final String EVENT_CLASSDYNAMICS_SUBMIT_IMAGE = "event_classDynamicsSubmit_image";
    public static final String EVENT_CLASSDYNAMICS_SUBMIT_VEDIO = "event_classDynamicsSubmit_vedio";
    /**
     * Growth-record events split into home and school variants, and activity-list events into
     * school and class variants.
     */
    public static final String EVENT_GROWTH_RECORD_HOME = "event_growthRecord_home";
    public static final String EVENT_GROWTH_RECORD_SCHOOL = "event_growthRecord_school";
    public static final String EVENT_ACTIVITYLIST_SCHOOL = "event_activityList_school";
    public static final String EVENT_ACTIVITYLIST_CLASS = "event_activityList_class";

    /**
     * The same four share channels repeat for news, growth records and kindergarten style, each
     * value following the pattern above.
     */
    public static final String EVENT_NEWS_QQ_SHARE = "event_news_QQ_share";
    public static final String EVENT_NEWS_CIRCLE_SHARE = "event_news_circle_share";
    public static final String EVENT_NEWS_WECHAT_SHARE = "event_news_wechat_share";
    public static final String EVENT_NEWS_ZONE_SHARE = "event_news_zone_share";

    public static final String EVENT_GROWTH_QQ_SHARE = "event_growth_QQ_share";
    public static final String EVENT_GROWTH_CIRCLE_SHARE = "event_growth_circle_share";
    public static final String EVENT_GROWTH_WECHAT_SHARE = "event_growth_wechat_share";
    public static final String EVENT_GROWTH_ZONE_SHARE = "event_growth_zone_share";

    public static final String EVENT_KINDERGARTEN_STYLE_WECHAT_SHARE = "event_kindergarten_style_wechat_share";
    public static final String EVENT_KINDERGARTEN_STYLE_QQ_SHARE = "event_kindergarten_style_QQ_share";
    public static final String EVENT_KINDERGARTEN_STYLE_CIRCLE_SHARE = "event_kindergarten_style_circle_share";
    public static final String EVENT_KINDERGARTEN_STYLE_ZONE_SHARE = "event_kindergarten_style_zone_share";
}
