/*
 * A request holder for one page of class posts. It adds the classes to include, the baby, the
 * category and the paging values to the inherited sessionId.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

import java.util.List;

/**
 * 班级动态列表
 */
public class ClassDynamicsList_CS extends ClassDynamicBase_CS {

    /**
     * Stored by reference, as given.
     */
    private List<String> classIdList;
    private String babyId;
    private String currentTime;//分页标志
    private String listType;//动态分类
    /**
     * The int paging fields default to 0 when never set, unlike the String fields, which default
     * to null.
     */
    private int pageSize;//分页标志
    private int startIndex;//分页标志

    public List<String> getClassIdList() {
        return classIdList;
    }

    public void setClassIdList(List<String> classIdList) {
        this.classIdList = classIdList;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

}
