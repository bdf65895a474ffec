/*
 * Carries one page request for the shuttle records: a time stamp shared by all pages, the page's
 * start index and size, and the babies and statuses to filter on.
 */
package com.torlanex.ibaby.view.shuttle.request;

import java.util.ArrayList;

/**
 * 代接送列表请求（分页）
 */
public class ShuttleList_CS {

    private String currentTime;                 // 第一页请求的时间，翻页时保持不变
    /**
     * Both ints are 0 when never set, unlike the string and list fields, whose getters map null to
     * an empty value.
     */
    private int startIndex;                     // 起始下标
    private int pageSize;                       // 每页条数
    private ArrayList<String> studentUserIds;   // 宝宝ID列表
    private ArrayList<String> statusList;       // 要查询的状态列表

    public String getCurrentTime() {
        return currentTime == null ? "" : currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * A null list comes back as a new empty list that is not stored, so changes made to it are
     * lost.
     */
    public ArrayList<String> getStudentUserIds() {
        return studentUserIds == null ? new ArrayList<String>() : studentUserIds;
    }

    public void setStudentUserIds(ArrayList<String> studentUserIds) {
        this.studentUserIds = studentUserIds;
    }

    public ArrayList<String> getStatusList() {
        return statusList == null ? new ArrayList<String>() : statusList;
    }

    public void setStatusList(ArrayList<String> statusList) {
        this.statusList = statusList;
    }
}
