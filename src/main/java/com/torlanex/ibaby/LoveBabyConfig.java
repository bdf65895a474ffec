package com.torlanex.ibaby;

import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.ClassPageInfo;
import com.torlanex.ibaby.model.responseVO.FencingBabysList_SC_2;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置：服务器地址、接口地址、登录后的全局数据
 *
 * 服务器地址是一个设置（系统属性 ibaby.server_url），默认指向本机；
 * 所有接口地址都由 server_url 拼出，改地址时调用 setServerUrl 一次全部重算。
 */
public class LoveBabyConfig {

    /** 服务器地址，以 "/" 结尾 */
    public static String server_url;

    /** 七牛上传服务的地址（设置项 ibaby.upload_host，host:port；默认与服务器同一地址） */
    public static String upload_host;

    /** 定位卡的 socket 服务（设置项，随 setServerUrl 重读） */
    public static String LOCATION_HOST = System.getProperty("ibaby.location_host", "127.0.0.1");
    public static int LOCATION_PORT = Integer.getInteger("ibaby.location_port", 8081);

    /** 登录密码 RSA 加密用的公钥 */
    public static final String PublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyDanq4bqBZQDgEhzmFerz3zqk/IroRnnIjzyI+0XP6/gMkcIaTcHKxKqfQ4oqcMaAGRmEammOV70V2kgDzudVV28nioIaebXU9KuCrim6KFjY7rSNgG+MVhDancQqPEnbQva4FoC57tDB15qNaKdIzR0NuJ79+PaCut4uu+lZ1U0elP/ztpr+DLIVECpdUNvdvuGRt4CM7902DeeEqv/1EV2QgWiDYXLlO1HRPKiISM8YbSL6kAW87TOJUV/knRSnKnaCywFamWehR/TC8xzjoaZOBVw0+p6n1aHVW1tMgapJDzzjOGn5YnIT2h1DR46baAZndeMdHfI/3TssHLbJwIDAQAB";

    /** 百度音视频服务的 AK（设置项） */
    public static final String ak = System.getProperty("ibaby.baidu_ak", "");

    /** 版本名称（关于我们页显示） */
    public static final String versionName = "1.0.0";

    /** 百度点播媒资状态：转码中 / 处理中 / 已发布 */
    public static final String RUNNING = "RUNNING";
    public static final String PROCESSING = "PROCESSING";
    public static final String PUBLISHED = "PUBLISHED";

    /** 网络是否可用（网络变化广播里更新） */
    public static boolean isNetworkAvailable = true;

    /** 当前选中宝贝在宝贝列表中的位置 */
    public static int Baby_ID = 0;
    /** 宝贝列表 */
    public static List<BabyInfo> BabyInfo_list = new ArrayList<BabyInfo>();
    /** 宝贝是否已离园（状态 "0"） */
    public static boolean back_garden = false;
    /** 班级列表 */
    public static List<ClassPageInfo> ClassPageInfos = new ArrayList<ClassPageInfo>();
    /** 电子围栏的宝贝列表 */
    public static List<FencingBabysList_SC_2> fenceBabyList = new ArrayList<FencingBabysList_SC_2>();

    /** 屏幕宽高 */
    public static int screenWidth;
    public static int screenHeight;
    /** 直播是否竖屏 */
    public static boolean isVertical = true;

    /** SharedPreferences 文件名（登录后为用户id的MD5） */
    public static String FILE_NAME = "ibaby_config";

    /** 登录用户信息 */
    public static String sessionId;
    public static String User_ID;
    public static String User_Name;
    public static String photoUrl;
    public static String typeId;

    /* ---------------- 接口地址（由 server_url 拼出） ---------------- */
    public static String AddOrderAffairsUrl;
    public static String Eexplain_statement;
    public static String Find_List;
    public static String Find_Tags;
    public static String Find_banner;
    public static String IM_deleteFriend_url;
    public static String IM_getUserInfo_url;
    public static String Main_Baby;
    public static String Main_Notification;
    public static String Message_detail;
    public static String Mmessage_Classigy_list;
    public static String Mmessage_list;
    public static String aboutShare;
    public static String aboutUs_feedback_url;
    public static String accountSecurity_getPhoneCodes_url;
    public static String accountSecurity_getPhone_url;
    public static String accountSecurity_resetPassword_url;
    public static String accountSecurity_upPhone_url;
    public static String accountSecurity_verificationPassword_url;
    public static String accountSecurity_verificationPhoneCodes_url;
    public static String activity_activityApplyP_url;
    public static String activity_activityDetail_url;
    public static String activity_activityList_url;
    public static String activity_applyParentInfo_url;
    public static String activity_applyStatusP_url;
    public static String activity_enrollmentParentList_url;
    public static String addBabyFeningUrl;
    public static String addPickupPersonUrl;
    public static String affairsDetailsUrl;
    public static String attendancedaydatails;
    public static String attendancedaydatailsJpush;
    public static String attendancelist;
    public static String auth_login_url;
    public static String auth_resetPassword_url;
    public static String bindAttendanceca;
    public static String bindWatchUrl;
    public static String cancelAffairsUrl;
    public static String checkCardStutsUrl;
    public static String classDaily_deleteCollect_url;
    public static String classDaily_deleteComm_url;
    public static String classDaily_deleteLike_url;
    public static String classDaily_detail_url;
    public static String classDaily_header_url;
    public static String classDaily_insertCollect_url;
    public static String classDaily_insertComm_url;
    public static String classDaily_insertLike_url;
    public static String classDaily_listComm_url;
    public static String classDaily_list_url;
    public static String classStar_listBaby_url;
    public static String classStar_list_url;
    public static String collection_collectionC_url;
    public static String collection_collectionG_url;
    public static String collection_collectionK_url;
    public static String course_coursePlan_url;
    public static String deleteBabyFeningUrl;
    public static String deleteFencingUrl;
    public static String delete_from_qiniu_url;
    public static String editDetailsUrl;
    public static String editPickupPersonUrl;
    public static String fencingBabysList;
    public static String fencingListUrl;
    public static String fencingWarnCount;
    public static String fileManager_getAddUpToken_url;
    public static String food_foodPlan_url;
    public static String growth_deleteCollect_url;
    public static String growth_deleteComm_url;
    public static String growth_deleteLike_url;
    public static String growth_delete_url;
    public static String growth_detail_Jpush_url;
    public static String growth_detail_url;
    public static String growth_insertCollect_url;
    public static String growth_insertComm_url;
    public static String growth_insertLike_url;
    public static String growth_insert_url;
    public static String growth_listComm_url;
    public static String growth_listForParent_url;
    public static String growth_selectBaby_url;
    public static String growth_updateShare_url;
    public static String growth_update_url;
    public static String home_delete_redpoint_state;
    public static String home_homeApp_url;
    public static String home_redpoint_state;
    public static String homework_WorkComments_url;
    public static String homework_addWordSubmitComments_url;
    public static String homework_addWorkComments_url;
    public static String homework_deleteWordSubmitComments_url;
    public static String homework_deleteWorkComments_url;
    public static String homework_wordSubmitComments_url;
    public static String homework_workCompletionDetail_url;
    public static String homework_workCompletion_url;
    public static String homework_workDetailP_url;
    public static String homework_workDetail_url;
    public static String homework_workList_url;
    public static String homework_workSubmit_url;
    public static String intelligenceUrl;
    public static String isReadMailBol;
    public static String knowledge_addCollectKnowledge_url;
    public static String knowledge_addLikeKnowledge_url;
    public static String knowledge_deleteCollect_url;
    public static String knowledge_deleteLike_url;
    public static String knowledge_knowledgeDetail_url;
    public static String knowledge_knowledgeList_url;
    public static String knowledge_knowledgeType_url;
    public static String locationphoneList;
    public static String locationphoneUpdateList;
    public static String locationphonedelete;
    public static String mailbox_deleteComm_url;
    public static String mailbox_detail_url;
    public static String mailbox_insertComm_url;
    public static String mailbox_listComm_url;
    public static String mailbox_list_url;
    public static String news_newsList_url;
    public static String noticeDetailJpush_url;
    public static String noticeList_url;
    public static String notice_delete_url;
    public static String notice_detail;
    public static String notice_list;
    public static String notice_listReceiver_url;
    public static String openOrCloseFencingUrl;
    public static String orderAffairsListUrl;
    public static String orderAffairsUrl;
    public static String parent_babyDetail_url;
    public static String parent_info_url;
    public static String parent_listBaby_url;
    public static String parent_updateBaby_url;
    public static String pickupPersonUrl;
    public static String playTime;
    public static String railListUrl;
    public static String redPointDelete;
    public static String remark_deleteComm_url;
    public static String remark_detail_url;
    public static String remark_insertComm_url;
    public static String remark_listComm_url;
    public static String remark_listForParent_url;
    public static String reportlossAttendanceca;
    public static String scanurl;
    public static String school_babyShow_url;
    public static String school_enrollCost_url;
    public static String school_enrollInfo_url;
    public static String school_enrollWord_url;
    public static String school_environment_url;
    public static String school_index_url;
    public static String school_teacherShow_url;
    public static String seeCheckResultUrl;
    public static String startPageDetail;
    public static String teacher_info_url;
    public static String teacher_insertWork_url;
    public static String teacher_listAward_url;
    public static String teacher_listWork_url;
    public static String updaterailListUrl;
    public static String vacateadd;
    public static String vacateagain;
    public static String vacatecancel;
    public static String vacatedatails;
    public static String vacatelist;
    public static String vacatereasontype;
    public static String vacatetimetype;
    public static String warningRecord;
    public static String warningRecordDelete;
    public static String version_checkUpdate_url;
    public static String fencingMessageUrl;

    static {
        setServerUrl(System.getProperty("ibaby.server_url", "http://127.0.0.1:8080/"));
    }

    /** 七牛上传的配置：上传到 upload_host */
    public static Configuration uploadConfig() {
        return new Configuration.Builder().useHttps("https".equalsIgnoreCase(java.net.URI.create(server_url).getScheme()))
                .zone(new FixedZone(new String[]{upload_host})).build();
    }

    /**
     * 设置服务器地址，并重算所有接口地址
     */
    public static void setServerUrl(String url) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        server_url = url;
        upload_host = System.getProperty("ibaby.upload_host", java.net.URI.create(url).getAuthority());
        LOCATION_HOST = System.getProperty("ibaby.location_host", "127.0.0.1");
        LOCATION_PORT = Integer.getInteger("ibaby.location_port", 8081);
        AddOrderAffairsUrl = server_url + "api/affairs/addOrderAffairs.json";
        Eexplain_statement = server_url + "api/affairs/explainStatement.json";
        Find_List = server_url + "api/find/list.json";
        Find_Tags = server_url + "api/find/tags.json";
        Find_banner = server_url + "api/find/banner.json";
        IM_deleteFriend_url = server_url + "api/IM/deleteFriend.json";
        IM_getUserInfo_url = server_url + "api/IM/getUserInfo.json";
        Main_Baby = server_url + "api/main/baby.json";
        Main_Notification = server_url + "api/main/notification.json";
        Message_detail = server_url + "api/message/detail.json";
        Mmessage_Classigy_list = server_url + "api/message/classifyList.json";
        Mmessage_list = server_url + "api/message/list.json";
        aboutShare = server_url + "api/aboutUs/share.json";
        aboutUs_feedback_url = server_url + "api/aboutUs/feedback.json";
        accountSecurity_getPhoneCodes_url = server_url + "api/accountSecurity/getPhoneCodes.json";
        accountSecurity_getPhone_url = server_url + "api/accountSecurity/getPhone.json";
        accountSecurity_resetPassword_url = server_url + "api/accountSecurity/resetPassword.json";
        accountSecurity_upPhone_url = server_url + "api/accountSecurity/upPhone.json";
        accountSecurity_verificationPassword_url = server_url + "api/accountSecurity/verificationPassword.json";
        accountSecurity_verificationPhoneCodes_url = server_url + "api/accountSecurity/verificationPhoneCodes.json";
        activity_activityApplyP_url = server_url + "api/activity/activityApplyP.json";
        activity_activityDetail_url = server_url + "api/activity/activityDetail.json";
        activity_activityList_url = server_url + "api/activity/activityList.json";
        activity_applyParentInfo_url = server_url + "api/activity/applyParentInfo.json";
        activity_applyStatusP_url = server_url + "api/activity/applyStatusP.json";
        activity_enrollmentParentList_url = server_url + "api/activity/enrollmentParentList.json";
        addBabyFeningUrl = server_url + "api/fencing/addBaby.json";
        addPickupPersonUrl = server_url + "api/pickupPerson/add.json";
        affairsDetailsUrl = server_url + "api/affairs/affairsDetails.json";
        attendancedaydatails = server_url + "api/attendance/dayDetails.json";
        attendancedaydatailsJpush = server_url + "api/attendance/dayDetailsJpush.json";
        attendancelist = server_url + "api/attendance/list.json";
        auth_login_url = server_url + "api/auth/v2/login.json";
        auth_resetPassword_url = server_url + "api/auth/resetPassword.json";
        bindAttendanceca = server_url + "api/attendanceCard/bind.json";
        bindWatchUrl = server_url + "api/watch/bind.json";
        cancelAffairsUrl = server_url + "api/affairs/cancelAffairs.json";
        checkCardStutsUrl = server_url + "api/card/checkStatus.json";
        classDaily_deleteCollect_url = server_url + "api/classDaily/deleteCollect.json";
        classDaily_deleteComm_url = server_url + "api/classDaily/deleteComm.json";
        classDaily_deleteLike_url = server_url + "api/classDaily/deleteLike.json";
        classDaily_detail_url = server_url + "api/classDaily/detail.json";
        classDaily_header_url = server_url + "api/classDaily/header.json";
        classDaily_insertCollect_url = server_url + "api/classDaily/insertCollect.json";
        classDaily_insertComm_url = server_url + "api/classDaily/insertComm.json";
        classDaily_insertLike_url = server_url + "api/classDaily/insertLike.json";
        classDaily_listComm_url = server_url + "api/classDaily/listComm.json";
        classDaily_list_url = server_url + "api/classDaily/list.json";
        classStar_listBaby_url = server_url + "api/classStar/listBaby.json";
        classStar_list_url = server_url + "api/classStar/list.json";
        collection_collectionC_url = server_url + "api/collection/collectionC.json";
        collection_collectionG_url = server_url + "api/collection/collectionG.json";
        collection_collectionK_url = server_url + "api/collection/collectionK.json";
        course_coursePlan_url = server_url + "api/course/coursePlan.json";
        deleteBabyFeningUrl = server_url + "api/fencing/deleteBaby.json";
        deleteFencingUrl = server_url + "api/fencing/delete.json";
        delete_from_qiniu_url = server_url + "api/fileManager/deleteFromQiniu.json";
        editDetailsUrl = server_url + "api/affairs/editDetails.json";
        editPickupPersonUrl = server_url + "api/pickupPerson/edit.json";
        fencingBabysList = server_url + "api/fencing/babysList.json";
        fencingListUrl = server_url + "api/fencing/list.json";
        fencingWarnCount = server_url + "api/fencing/warnCount.json";
        fileManager_getAddUpToken_url = server_url + "api/fileManager/getAddUpToken.json";
        food_foodPlan_url = server_url + "api/food/foodPlan.json";
        growth_deleteCollect_url = server_url + "api/growth/deleteCollect.json";
        growth_deleteComm_url = server_url + "api/growth/deleteComm.json";
        growth_deleteLike_url = server_url + "api/growth/deleteLike.json";
        growth_delete_url = server_url + "api/growth/delete.json";
        growth_detail_Jpush_url = server_url + "api/growth/detailJpush.json";
        growth_detail_url = server_url + "api/growth/detail.json";
        growth_insertCollect_url = server_url + "api/growth/insertCollect.json";
        growth_insertComm_url = server_url + "api/growth/insertComm.json";
        growth_insertLike_url = server_url + "api/growth/insertLike.json";
        growth_insert_url = server_url + "api/growth/insert.json";
        growth_listComm_url = server_url + "api/growth/listComm.json";
        growth_listForParent_url = server_url + "api/growth/listForParent.json";
        growth_selectBaby_url = server_url + "api/growth/selectBaby.json";
        growth_updateShare_url = server_url + "api/growth/updateShare.json";
        growth_update_url = server_url + "api/growth/update.json";
        home_delete_redpoint_state = server_url + "api/home/deleteRedpointState.json";
        home_homeApp_url = server_url + "api/home/homeApp.json";
        home_redpoint_state = server_url + "api/home/redpointState.json";
        homework_WorkComments_url = server_url + "api/homework/WorkComments.json";
        homework_addWordSubmitComments_url = server_url + "api/homework/addWordSubmitComments.json";
        homework_addWorkComments_url = server_url + "api/homework/addWorkComments.json";
        homework_deleteWordSubmitComments_url = server_url + "api/homework/deleteWordSubmitComments.json";
        homework_deleteWorkComments_url = server_url + "api/homework/deleteWorkComments.json";
        homework_wordSubmitComments_url = server_url + "api/homework/wordSubmitComments.json";
        homework_workCompletionDetail_url = server_url + "api/homework/workCompletionDetail.json";
        homework_workCompletion_url = server_url + "api/homework/workCompletion.json";
        homework_workDetailP_url = server_url + "api/homework/workDetailP.json";
        homework_workDetail_url = server_url + "api/homework/workDetail.json";
        homework_workList_url = server_url + "api/homework/workList.json";
        homework_workSubmit_url = server_url + "api/homework/workSubmit.json";
        intelligenceUrl = server_url + "api/card/intelligenceList.json";
        isReadMailBol = server_url + "api/mailbox/isRead.json";
        knowledge_addCollectKnowledge_url = server_url + "api/knowledge/addCollectKnowledge.json";
        knowledge_addLikeKnowledge_url = server_url + "api/knowledge/addLikeKnowledge.json";
        knowledge_deleteCollect_url = server_url + "api/knowledge/deleteCollect.json";
        knowledge_deleteLike_url = server_url + "api/knowledge/deleteLike.json";
        knowledge_knowledgeDetail_url = server_url + "api/knowledge/knowledgeDetail.json";
        knowledge_knowledgeList_url = server_url + "api/knowledge/knowledgeList.json";
        knowledge_knowledgeType_url = server_url + "api/knowledge/knowledgeType.json";
        locationphoneList = server_url + "api/locationPhone/list.json";
        locationphoneUpdateList = server_url + "api/locationPhone/update.json";
        locationphonedelete = server_url + "api/locationPhone/delete.json";
        mailbox_deleteComm_url = server_url + "api/mailbox/deleteComm.json";
        mailbox_detail_url = server_url + "api/mailbox/detail.json";
        mailbox_insertComm_url = server_url + "api/mailbox/insertComm.json";
        mailbox_listComm_url = server_url + "api/mailbox/listComm.json";
        mailbox_list_url = server_url + "api/mailbox/list.json";
        news_newsList_url = server_url + "api/news/newsList.json";
        noticeDetailJpush_url = server_url + "api/notice/detailJpush.json";
        noticeList_url = server_url + "api/notice/noticeList.json";
        notice_delete_url = server_url + "api/notice/delete.json";
        notice_detail = server_url + "api/notice/detail.json";
        notice_list = server_url + "api/notice/list.json";
        notice_listReceiver_url = server_url + "api/notice/listReceiver.json";
        openOrCloseFencingUrl = server_url + "api/fencing/openOrClose.json";
        orderAffairsListUrl = server_url + "api/affairs/orderAffairsList.json";
        orderAffairsUrl = server_url + "api/affairs/orderAffairs.json";
        parent_babyDetail_url = server_url + "api/parent/babyDetail.json";
        parent_info_url = server_url + "api/parent/info.json";
        parent_listBaby_url = server_url + "api/parent/listBaby.json";
        parent_updateBaby_url = server_url + "api/parent/updateBaby.json";
        pickupPersonUrl = server_url + "api/pickupPerson/list.json";
        playTime = server_url + "api/monitor/playTime.json";
        railListUrl = server_url + "api/rail/list.json";
        redPointDelete = server_url + "api/home/redPointDelete.json";
        remark_deleteComm_url = server_url + "api/remark/deleteComm.json";
        remark_detail_url = server_url + "api/remark/detail.json";
        remark_insertComm_url = server_url + "api/remark/insertComm.json";
        remark_listComm_url = server_url + "api/remark/listComm.json";
        remark_listForParent_url = server_url + "api/remark/listForParent.json";
        reportlossAttendanceca = server_url + "api/attendanceCard/reportLoss.json";
        scanurl = server_url + "sharehtml/scan.html";
        school_babyShow_url = server_url + "api/school/babyShow.json";
        school_enrollCost_url = server_url + "api/school/enrollCost.json";
        school_enrollInfo_url = server_url + "api/school/enrollInfo.json";
        school_enrollWord_url = server_url + "api/school/enrollWord.json";
        school_environment_url = server_url + "api/school/environment.json";
        school_index_url = server_url + "api/school/index.json";
        school_teacherShow_url = server_url + "api/school/teacherShow.json";
        seeCheckResultUrl = server_url + "api/health/checkResult.json";
        startPageDetail = server_url + "api/startPage/detail.json";
        teacher_info_url = server_url + "api/teacher/info.json";
        teacher_insertWork_url = server_url + "api/teacher/insertWork.json";
        teacher_listAward_url = server_url + "api/teacher/listAward.json";
        teacher_listWork_url = server_url + "api/teacher/listWork.json";
        updaterailListUrl = server_url + "api/rail/update.json";
        vacateadd = server_url + "api/vacate/add.json";
        vacateagain = server_url + "api/vacate/again.json";
        vacatecancel = server_url + "api/vacate/cancel.json";
        vacatedatails = server_url + "api/vacate/details.json";
        vacatelist = server_url + "api/vacate/list.json";
        vacatereasontype = server_url + "api/vacate/reasonType.json";
        vacatetimetype = server_url + "api/vacate/timeType.json";
        warningRecord = server_url + "api/fencing/warningRecord.json";
        warningRecordDelete = server_url + "api/fencing/warningRecordDelete.json";
        version_checkUpdate_url = server_url + "api/version/checkUpdate.json";
        fencingMessageUrl = server_url + "api/fencing/message.json";
    }
}
