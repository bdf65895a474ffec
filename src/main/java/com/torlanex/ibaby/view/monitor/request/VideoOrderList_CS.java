/*
 * Paging request for the order list, carrying the inherited sessionId plus a status filter,
 * school, page size, start index and a refresh-time string. The class has setters only, and
 * nothing here reads the values back.
 */
package com.torlanex.ibaby.view.monitor.request;

/**
 * 分页获取订单列表所提交的JavaBean
 */
public class VideoOrderList_CS extends VideoOrderBase_CS {

    private String currentTime;//刷新时间，分页以它为准
    private String orderStatus;//订单状态，空为全部
    /**
     * Stays 0 unless set, as does startIndex.
     */
    private int pageSize;
    private int startIndex;
    private String schoolId;//学校ID

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
