/*
 * Declares the HTTP API for the app as a Retrofit service interface, so Retrofit.create builds the
 * implementation at runtime rather than any class in this code. Every method sends its request
 * object as the JSON body of a POST to a relative ".json" path. Each returns an RxJava Observable
 * of the decoded response wrapped in BaseModel. With the RxJava 2 call adapter the request is sent
 * only when the Observable is subscribed, and a new request goes out on each subscription. The
 * interface keeps no state, and its calls may be made in any order.
 */
package com.torlanex.ibaby.net;

import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.entity.UserBean;
import com.torlanex.ibaby.model.requestVO.ArchivesDetail_CS;
import com.torlanex.ibaby.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibaby.model.requestVO.BabyBindCard_CS;
import com.torlanex.ibaby.model.requestVO.BabylocationCard_CS;
import com.torlanex.ibaby.model.requestVO.BindingCard_CS;
import com.torlanex.ibaby.model.requestVO.BindingLocationCard_CS;
import com.torlanex.ibaby.model.requestVO.CameraParentList_CS;
import com.torlanex.ibaby.model.requestVO.CameraStutas_CS;
import com.torlanex.ibaby.model.requestVO.CardManger_CS;
import com.torlanex.ibaby.model.requestVO.CheckCardStutus_CS;
import com.torlanex.ibaby.model.requestVO.CheckLocationCard_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibaby.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibaby.model.requestVO.CollectionList_CS;
import com.torlanex.ibaby.model.requestVO.DeleteLocationCard_CS;
import com.torlanex.ibaby.model.requestVO.DeletePickupPerson_CS;
import com.torlanex.ibaby.model.requestVO.FindBottom_CS;
import com.torlanex.ibaby.model.requestVO.FindCate_CS;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.GetCertified_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.HealthInspctDetail_CS;
import com.torlanex.ibaby.model.requestVO.HomeApp_P_CS;
import com.torlanex.ibaby.model.requestVO.IM_Teacher_ContactList_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.KnowledgeDetail_CS;
import com.torlanex.ibaby.model.requestVO.LoginInfo_CS;
import com.torlanex.ibaby.model.requestVO.MailboxDetail_CS;
import com.torlanex.ibaby.model.requestVO.MailboxInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.MailboxInsert_CS;
import com.torlanex.ibaby.model.requestVO.MailboxListComm_CS;
import com.torlanex.ibaby.model.requestVO.MailboxList_CS;
import com.torlanex.ibaby.model.requestVO.MainHome_CS;
import com.torlanex.ibaby.model.requestVO.PickUpAddPerson_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCardBind_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCardMessageChangeBindRole_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCardMessageChangeRole_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCard_CS;
import com.torlanex.ibaby.model.requestVO.PickUpCheck_CS;
import com.torlanex.ibaby.model.requestVO.PickUpManangeDelete_CS;
import com.torlanex.ibaby.model.requestVO.PickUpModification_CS;
import com.torlanex.ibaby.model.requestVO.PickUpQuery_CS;
import com.torlanex.ibaby.model.requestVO.SaveCardList_CS;
import com.torlanex.ibaby.model.requestVO.SharedWorksList_CS;
import com.torlanex.ibaby.model.requestVO.VacateDetails_CS;
import com.torlanex.ibaby.model.responseVO.AttendanceCard_SC_2;
import com.torlanex.ibaby.model.responseVO.CameraParentList_SC_2;
import com.torlanex.ibaby.model.responseVO.CardData;
import com.torlanex.ibaby.model.responseVO.CardList;
import com.torlanex.ibaby.model.responseVO.ClassDailyList_SC_2;
import com.torlanex.ibaby.model.responseVO.CollectionList_ChlidCare_SC_2;
import com.torlanex.ibaby.model.responseVO.CollectionList_Grow_SC_2;
import com.torlanex.ibaby.model.responseVO.Contacts_SC_3;
import com.torlanex.ibaby.model.responseVO.FindBottom_SC;
import com.torlanex.ibaby.model.responseVO.FindCate_SC;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.GetCertified_SC;
import com.torlanex.ibaby.model.responseVO.HealthInspectDetail_SC;
import com.torlanex.ibaby.model.responseVO.HomeMenu_SC;
import com.torlanex.ibaby.model.responseVO.IM_Parent_ContacList_Data;
import com.torlanex.ibaby.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibaby.model.responseVO.KnowledgeDetail_SC_2;
import com.torlanex.ibaby.model.responseVO.KnowledgeListThree_SC;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC_2;
import com.torlanex.ibaby.model.responseVO.ParentInfo_SC_2;
import com.torlanex.ibaby.model.responseVO.PickUpAddPerson_SC;
import com.torlanex.ibaby.model.responseVO.PickUpCard_SC;
import com.torlanex.ibaby.model.responseVO.PickUpCheck_SC;
import com.torlanex.ibaby.model.responseVO.SharedWorksBean;
import com.torlanex.ibaby.model.responseVO.WordDetail_SC;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteDateSettingGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveDayGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteLeaveGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteMonthGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageMonthStatisticsGsonBean;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteDatePersonageBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteDateSettingBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveDaysBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveNotificationSubmitBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteLeaveSubmitBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteMonthBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAttePersonageMonthStatisticsBody;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentList_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicDetail_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicPublish_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicState_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicsList_CS;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicCommentList_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicDetail_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicList_SC;
import com.torlanex.ibaby.view.mail.MailPresidentDeleteBody;
import com.torlanex.ibaby.view.message.BabyLeaveCancelBody;
import com.torlanex.ibaby.view.monitor.request.VideoOrderCancel_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderDetail_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderInfo_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderList_CS;
import com.torlanex.ibaby.view.monitor.request.VideoPayResult_CS;
import com.torlanex.ibaby.view.monitor.request.VideoServiceState_CS;
import com.torlanex.ibaby.view.monitor.request.VideoService_CS;
import com.torlanex.ibaby.view.monitor.request.VideoUnpaidOrder_CS;
import com.torlanex.ibaby.view.monitor.response.VideoOrderDetail_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrderInfo_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrderList_SC;
import com.torlanex.ibaby.view.monitor.response.VideoServicePeriod_SC;
import com.torlanex.ibaby.view.monitor.response.VideoServiceState_SC;
import com.torlanex.ibaby.view.monitor.response.VideoService_SC;
import com.torlanex.ibaby.view.monitor.response.VideoUnpaidOrder_SC;
import com.torlanex.ibaby.view.recipe.request.RecipeDetail_CS;
import com.torlanex.ibaby.view.recipe.request.RecipeStatus_CS;
import com.torlanex.ibaby.view.recipe.response.RecipeDetail_SC;
import com.torlanex.ibaby.view.recipe.response.RecipeStatus_SC;
import com.torlanex.ibaby.view.shuttle.request.HandleShuttle_CS;
import com.torlanex.ibaby.view.shuttle.request.ShuttleDetail_CS;
import com.torlanex.ibaby.view.shuttle.request.ShuttleList_CS;
import com.torlanex.ibaby.view.shuttle.response.ShuttleDetail_SC;
import com.torlanex.ibaby.view.shuttle.response.ShuttleList_SC;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Fields declared in an interface are implicitly public static final. This is therefore a
     * compile-time constant read as ApiService.serverUrl, and it does not belong to any generated
     * instance. It ends with a slash. Retrofit requires that of a base URL that has a path, and
     * the relative method paths above are resolved after that final segment. For example,
     * "api/home/menuList.json" is appended after the last slash of whatever base URL the client is
     * given. Dropping the trailing slash would make Retrofit refuse the URL in
     * Retrofit.Builder.baseUrl.
     */
    String serverUrl = "http://10.80.210.123:8080/mockjs/1/";



    /**
     * 获取七牛Token
     */
    @POST("api/fileManager/getAddUpToken.json")
    Observable<BaseModel<GetAddUpToken_SC.ObjectBean>> getQiniuToken(@Body GetAddUpToken_CS getAddUpToken_cs);

    /**
     * 登录接口
     */
    @POST("api/auth/v2/login.json")
    Observable<BaseModel<UserBean>> login(@Body LoginInfo_CS loginInfo_cs);
    /**
     * 首页可切换的宝贝列表
     */
    @POST("api/home/homeApp.json")
    Observable<BaseModel<List<BabyInfo>>>getBabyList(@Body HomeApp_P_CS body);
    /**
     * 首页菜单列表
     */
    @POST("api/home/menuList.json")
    Observable<BaseModel<HomeMenu_SC>> getHomeMenuList(@Body MainHome_CS body);
    /**
     * 获取评论列表 接口
     */
    @POST("api/comment/list.json")
    Observable<BaseModel<ClassDynamicCommentList_SC>> getCommentList(@Body ClassDynamicCommentList_CS body);
    /**
     * 获取班级动态列表 接口
     */
    @POST("api/classDaily/v2/list.json")
    Observable<BaseModel<ClassDynamicList_SC>> getDynamicList(@Body ClassDynamicsList_CS body);
    /**
     * 软删除动态 动态状态变更
     */
    @POST("api/classDaily/v2/change.json")
    Observable<BaseModel<String>> deleteDynamic(@Body ClassDynamicState_CS body);
    /**
     * 软删除评论 评论状态变更
     */
    @POST("api/comment/change.json")
    Observable<BaseModel<String>> dynamicDeleteComment(@Body ClassDynamicCommentState_CS body);
    /**
     * 获取宝贝考勤卡列表
     */
    @POST("api/card/baby/list.json")
    Observable<BaseModel<List<AttendanceCard_SC_2>>>getBabyCardList(@Body SaveCardList_CS body);
    /**
     *绑定考勤卡
     */
    @POST("api/card/boundCard.json")
    Observable<BaseModel<String>>bindCardDatas(@Body BindingCard_CS body);
    /**
     * 班级门铃考勤卡绑定
     */
    @POST("api/attendanceCard/studentBound.json")
    Observable<BaseModel<String>>babyBindCard(@Body BabyBindCard_CS body);
    /**
     * 获取宝贝定位卡列表
     */
    @POST("api/locate/baby/list.json")
    Observable<BaseModel<List<CardData>>>getLocationCardList(@Body BabylocationCard_CS body);
    /**
     * 单个卡片检测
     */
    @POST("api/locate/check.json")
    Observable<BaseModel<String>>checkLocationCard(@Body CheckLocationCard_CS body);
    /**
     * 绑定卡片
     */
    @POST("api/locate/bound.json")
    Observable<BaseModel<String>>bindLocationCard(@Body BindingLocationCard_CS body);
    /**
     * 绑定删除
     */
    @POST("api/locate/unBound.json")
    Observable<BaseModel<String>>deleteLocationCard(@Body DeleteLocationCard_CS body);
    /**
     * 评论动态
     */
    @POST("api/comment/comment.json")
    Observable<BaseModel<ClassDynamicComment_SC>>commentDynamic(@Body ClassDynamicComment_CS body);
    /**
     * 获取动态详情
     */
    @POST("api/classDaily/v2/detail.json")
    Observable<BaseModel<ClassDynamicDetail_SC>>getDynamicDetail(@Body ClassDynamicDetail_CS body);
    /**
     * 动态点赞
     */
    @POST("api/classDaily/v2/doLike.json")
    Observable<BaseModel<ClassDynamicLike_SC>>doLikeDynamic(@Body ClassDynamicLike_CS body);
    /**
     * 动态发布
     */
    @POST("api/classDaily/v2/publish.json")
    Observable<BaseModel<String>>publishDynamic(@Body ClassDynamicPublish_CS body);
    /**
     * 考勤卡状态检测
     */
    @POST("api/card/check.json")
    Observable<BaseModel<String>> checkCardStatus(@Body CheckCardStutus_CS body);
    /**
     * 获取内容百科一级分类数据结构
     */
    @POST("api/knowledge/knowledgeType.json")
    Observable<BaseModel<List<FindCate_SC>>> getKnowledgeCateList (@Body FindCate_CS body);
    /**
     * 获取内容列表共享到我和我下载分页接口
     */
    @POST("api/knowledge/knowledgeList.json")
    Observable<BaseModel<List<FindBottom_SC.ObjectBean>>>getKnowledgeList(@Body FindBottom_CS findBottom_cs);
    /**
     * Android发现-共享列表接口
     */
    @POST("api/knowledge/sharedList.json")
    Observable<BaseModel<List<SharedWorksBean>>>getSharedList(@Body SharedWorksList_CS body);
    /**
     * Android HAPP发现内容/事作列表
     */
    @POST("api/knowledge/knowledgeTwoList.json")
    Observable<BaseModel<List<KnowledgeListThree_SC>>>getKnowledgeTwoList(@Body FindBottom_CS findBottom_cs);
    /**
     * 知识详情
     */
    @POST("api/knowledge/knowledgeDetail.json")
    Observable<BaseModel<KnowledgeDetail_SC_2>>getKnowledgeDetail(@Body KnowledgeDetail_CS body);
    /**
     * Android 发现-内容知道详情
     */
    @POST("api/knowledge/knowledgeDetail.json")
    Observable<BaseModel<KnowledgeDetail_SC_2>>getFindChildDetail(@Body KnowledgeDetail_CS body);
    /**
     * Android 百度文档点击跳转
     */
    @POST("api/knowledge/showDoc.json")
    Observable<BaseModel<WordDetail_SC>>getWordDetail(@Body ArchivesDetail_CS findBottom_cs);
    /**
     * 获取百度文档带认证权限链接
     */
    @POST("api/baidu/getCertified.json")
    Observable<BaseModel<GetCertified_SC>>getCertified(@Body GetCertified_CS findBottom_cs);

    /**
     * Android健康详情列表
     */
    @POST("api/health/healthDetail.json")
    Observable<BaseModel<List<HealthInspectDetail_SC>>>requestHealthDetail(@Body HealthInspctDetail_CS body);

    /**
     * 成长圈列表 收藏
     */
    @POST("api/collection/list.json")
    Observable<BaseModel<List<CollectionList_Grow_SC_2>>>getCollectionGrowList(@Body CollectionList_CS body);
    /**
     * 育儿百科内容/事作 收藏
     */
    @POST("api/collection/list.json")
    Observable<BaseModel<List<CollectionList_ChlidCare_SC_2>>>getCollectionChildCareList(@Body CollectionList_CS body);
    /**
     * 班级动态收藏
     */
    @POST("api/collection/list.json")
    Observable<BaseModel<List<ClassDailyList_SC_2>>>getCollectionDynamicList(@Body CollectionList_CS body);
    /**
     * 班级动态-添加收藏
     */
    @POST("api/classDaily/insertCollect.json")
    Observable<BaseModel<MessageResultAll_SC_2>>dynamicInsertCollect(@Body ClassDailyInsertCollect_CS body);
    /**
     * 班级动态-取消收藏
     */
    @POST("api/classDaily/deleteCollect.json")
    Observable<BaseModel<MessageResultAll_SC_2>>dynamicDeleteCollect(@Body ClassDailyDeleteCollect_CS body);
    /**
     * 获取家长的接送卡列表
     */
    @POST("api/shuttle/listByParentId.json")
    Observable<BaseModel<List<CardList>>>getCardList(@Body CardManger_CS cardManger_cs);
    /**
     * Android 管理删除卡片
     */
    @POST("api/shuttle/delete.json")
    Observable<BaseModel<String>> deleteShuttle(@Body DeletePickupPerson_CS cardManger_cs);
    /**
     * 接送卡-解绑转让
     */
    @POST("api/shuttleAgency/parentProcess.json")
    Observable<BaseModel<String>> handleShuttle(@Body HandleShuttle_CS body);
    /**
     * 成长记录提交
     */
    @POST("api/growth/insert.json")
    Observable<BaseModel<String>> insertGrowth(@Body GrowthInsert_CS body);
    /**
     * 考勤卡挂失
     */
    @POST("api/card/lost.json")
    Observable<BaseModel<String>> lossCardDatas(@Body AttendanceCard_CS body);
    /**
     * 接送卡信息列表
     */
    @POST("api/attendanceCard/list.json")
    Observable<BaseModel<List<PickUpCard_SC>>> requtePickUpCardList(@Body PickUpCard_CS cardManger_cs);
    /**
     * 接送卡信息检查
     */
    @POST("api/attendanceCard/shuttleSelect.json")
    Observable<BaseModel<List<PickUpCheck_SC>>> babyPickUpList(@Body PickUpCheck_CS cardManger_cs);
    /**
     * 接送卡信息查询
     */
    @POST("api/attendanceCard/shuttleDetail.json")
    Observable<BaseModel<PickUpAddPerson_SC>> queryPickUpPerson(@Body PickUpQuery_CS cardManger_cs);
    /**
     * 接送卡-绑定
     */
    @POST("api/attendanceCard/shuttleBound.json")
    Observable<BaseModel<String>> bindCard(@Body PickUpCardBind_CS cardManger_cs);
    /**
     * 接送卡-解绑删除
     */
    @POST("api/attendanceCard/shuttleDelete.json")
    Observable<BaseModel<String>> deletePickUpManage(@Body PickUpManangeDelete_CS cardManger_cs);
    /**
     * 接送卡信息修改
     */
    @POST("api/attendanceCard/shuttleUpdate.json")
    Observable<BaseModel<String>> modificationPickUp(@Body PickUpModification_CS body);
    /**
     * 接送卡添加人员
     */
    @POST("api/attendanceCard/shuttleCreate.json")
    Observable<BaseModel<String>> addPickUpPerson(@Body PickUpAddPerson_CS body);
    /**
     * 接送卡-修改人员角色
     */
    @POST("api/attendanceCard/shuttleRoleChange.json")
    Observable<BaseModel<String>> chanRoleWithBaby(@Body PickUpCardMessageChangeRole_CS body);
    /**
     * 接送卡-修改接送卡角色
     */
    @POST("api/attendanceCard/shuttleChange.json")
    Observable<BaseModel<String>> changePickupBindRole(@Body PickUpCardMessageChangeBindRole_CS body);
    /**
     * 家长可见摄像头列表
     */
    @POST("api/monitor/cameraParentList.json")
    Observable<BaseModel<List<CameraParentList_SC_2>>> getCameraList(@Body CameraParentList_CS body);
    /**
     * 摄像头播放状态
     */
    @POST("api/monitor/playStatus.json")
    Observable<BaseModel<Integer>> getCameraPlayStatus(@Body CameraStutas_CS body);
    /**
     * Android 通讯录列表接口
     */
    @POST("api/book/classStudent.json")
    Observable<BaseModel<List<Contacts_SC_3>>>getBabyContactList(@Body IM_Teacher_ContactList_CS body);

    /**
     * 班级家长通讯录
     */
    @POST("api/parent/classParent.json")
    Observable<BaseModel<List<IM_Parent_ContacList_Data>>> getParentContactList(@Body IM_Teacher_ContactList_CS body);

    /**
     * 班级老师通讯录
     */
    @POST("api/teacher/classTeacher.json")
    Observable<BaseModel<List<IM_Teacher_ContactList_SC_2>>> getTeacherContactList(@Body IM_Teacher_ContactList_CS body);
    /**
     * 获取邮件列表
     */
    @POST("api/mailbox/list.json")
    Observable<BaseModel<List<MailboxList_SC_2>>>requestMailTeacher(@Body MailboxList_CS body);
    /**
     * 获取邮件园长公开列表
     */
    @POST("api/mailbox/listComm.json")
    Observable<BaseModel<List<MailboxListComm_SC_2>>>mailPresidentList(@Body MailboxListComm_CS body);
    /**
     * 提交邮件评论
     */
    @POST("api/mailbox/insertComm.json")
    Observable<BaseModel<String>>submitMailComment(@Body MailboxInsertComm_CS body);
    /**
     * 新邮件创建
     */
    @POST("api/mailbox/insert.json")
    Observable<BaseModel<String>>sendNewMail(@Body MailboxInsert_CS body);
    /**
     * 邮件园长公开详情
     */
    @POST("api/mailbox/detail.json")
    Observable<BaseModel<MailboxList_SC_2>>mailPresidentDetail(@Body MailboxDetail_CS body);
    /**
     * 删除未回复邮件
     */
    @POST("api/mailbox/delete.json")
    Observable<BaseModel<String>>deleteUnAnswer(@Body MailPresidentDeleteBody body);
    /**
     * 删除公开邮件
     */
    @POST("api/mailbox/deleteComm.json")
    Observable<BaseModel<String>>deleteMail(@Body Id_CS body);
    /**
     *家长信息更新
     */
    @POST("api/parent/updateInfo.json")
    Observable<BaseModel<String>>updateParentInfo(@Body ParentInfo_SC_2 body);
    /**
     * 试用监控服务
     */
    @POST("api/monitor/monitorTryOut.json")
    Observable<BaseModel<String>>onTrialVideoService(@Body VideoServiceState_CS cardManger_cs);
    /**
     * 监控服务
     */
    @POST("api/monitor/monitorActionDirector.json")
    Observable<BaseModel<VideoServiceState_SC>>getVideoServiceState(@Body VideoServiceState_CS cardManger_cs);
    /**
     * 监控服务期限信息
     */
    @POST("api/monitor/bottomInfo.json")
    Observable<BaseModel<VideoServicePeriod_SC>>getVideoServicePeriod(@Body VideoServiceState_CS cardManger_cs);
    /**
     * 获取支付商品列表
     */
    @POST("api/pay/goodsList.json")
    Observable<BaseModel<VideoService_SC>>getVideoServiceInfo(@Body VideoService_CS goods_cs);
    /**
     * 通知服务器支付结果
     */
    @POST("api/pay/notify.json")
    Observable<BaseModel<String>>notifyPayResultToServer(@Body VideoPayResult_CS body);
    /**
     * 获取订单详情
     */
    @POST("api/pay/orderDetail.json")
    Observable<BaseModel<VideoOrderDetail_SC>>getVideoOrderDetail(@Body VideoOrderDetail_CS body);
    /**
     * 获取未支付订单
     */
    @POST("api/pay/orderNoPay.json")
    Observable<BaseModel<VideoUnpaidOrder_SC>>getVideoUnpaidOrder(@Body VideoUnpaidOrder_CS body);
    /**
     * 获取订单列表
     */
    @POST("api/pay/orderList.json")
    Observable<BaseModel<VideoOrderList_SC>>getVideoOrderList(@Body VideoOrderList_CS body);
    /**
     * 获取食谱详情
     */
    @POST("api/recipe/detail.json")
    Observable<BaseModel<RecipeDetail_SC>>getRecipeDetail(@Body RecipeDetail_CS body);
    /**
     * 获取食谱状态
     */
    @POST("api/recipe/isStatus.json")
    Observable<BaseModel<List<RecipeStatus_SC>>>getRecipeStatus(@Body RecipeStatus_CS body);
    /**
     * 取消订单
     */
    @POST("api/pay/cancelOrder.json")
    Observable<BaseModel<String>>cancelVideoOrder(@Body VideoOrderCancel_CS body);
    /**
     * 下单
     */
    @POST("api/pay/orderPay.json")
    Observable<BaseModel<VideoOrderInfo_SC>>placeVideoOrder(@Body VideoOrderInfo_CS body);

    /**
     * 代接送列表
     */
    @POST("api/shuttleAgency/list.json")
    Observable<BaseModel<List<ShuttleList_SC>>>getShuttleList(@Body ShuttleList_CS agency);
    /**
     * 代接送详情获取
     */
    @POST("api/shuttleAgency/detail.json")
    Observable<BaseModel<ShuttleDetail_SC>>getShuttleDetail(@Body ShuttleDetail_CS agency);

    /**
     * 考勤工作日历
     */
    @POST("api/attendance/workCalendar.json")
    Observable<BaseModel<BabyAtteDateSettingGsonBean>>babyAtteDateSetting(@Body BabyAtteDateSettingBody body);

    /**
     * 学生月考勤日期列表
     */
    @POST("api/studentAttendance/dateList.json")
    Observable<BaseModel<BabyAtteMonthGsonBean>>babyAtteMonth(@Body BabyAtteMonthBody body);

    /**
     * 学生日考勤
     */
    @POST("api/studentAttendance/v2/dateDetail.json")
    Observable<BaseModel<BabyAttePersonageGsonBean>>babyDatePersonage(@Body BabyAtteDatePersonageBody body);

    /**
     * 学生月考勤统计
     */
    @POST("api/studentLeave/studentStatistics.json")
    Observable<BaseModel<BabyAttePersonageMonthStatisticsGsonBean>>babyPersonageMonthStatistics(@Body BabyAttePersonageMonthStatisticsBody body);

    /**
     * 取消学生请假
     */
    @POST("api/studentLeave/cancelStudentLeave.json")
    Observable<BaseModel<String>>babyCancelLeave(@Body BabyLeaveCancelBody body);

    /**
     * 家长请假详情
     */
    @POST("api/studentLeave/stuLeaveDetail.json")
    Observable<BaseModel<BabyAtteLeaveGsonBean>>babyAtteDetail(@Body VacateDetails_CS body);

    /**
     * 请假时长
     */
    @POST("api/teacherLeave/getLeaveDayNum.json")
    Observable<BaseModel<BabyAtteLeaveDayGsonBean>>teacherLeaveDay(@Body BabyAtteLeaveDaysBody body);

    /**
     * 学生请假提交
     */
    @POST("api/studentLeave/v2/addStudentLeave.json")
    Observable<BaseModel<String>>teacherAtteLeaveSubmitNew(@Body BabyAtteLeaveSubmitBody body);

    /**
     * 学生请假修改提交
     */
    @POST("api/studentLeave/v2/editStudentLeave.json")
    Observable<BaseModel<String>>teacherAtteLeaveSubmitModification(@Body BabyAtteLeaveNotificationSubmitBody body);
}
