/*
 * Holds process-wide mutable state as static fields of an abstract class that is never
 * instantiated: option lists, paging ids, the current class id, leave types and the selected
 * child's sex. Any code can read or overwrite these fields without synchronization, and a value
 * lasts only as long as the process.
 */
package com.torlanex.ibaby.model;

import com.torlanex.ibaby.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibaby.model.responseVO.VacateTimeType_SC_2;

import java.util.List;

/**
 * 保存全局变量
 */

public abstract class LoveBabyCache {

    /** 连续订餐 */
    public static List<OrderOption> orderList ;
    /** 食谱计划 */
    public static List<FoodPlan_SC_2> mFoodPlan_SC_2_2s ;

    public static boolean LL =  true;


    /** 兴趣班的审核中分页id */
    public static int myCollect_pageID ;

    /** 系统消息分页id */
    public static int pageID ;


    /**
     * Starts true and is shared by every reader, since the field is static.
     */
    public static boolean isFirst = true;

    /** 当前选中孩子所在班级ID */
    public static String classId = "clas307b6a88-759e-476f-991e-1a329042ce39";

    //家长请假的类型
    public static List<VacateReasonType_SC_2> vacateRedata;

    //请假时间类型
    public static List<VacateTimeType_SC_2> vacateTidata;


    public static boolean ll;

    /**是否在托时间*/
    public static String toparkTime;

    //选择的孩子的性别
    public static String selectsetSex = "0";
}
