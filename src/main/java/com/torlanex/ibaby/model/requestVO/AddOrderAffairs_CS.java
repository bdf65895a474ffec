/*
 * Request body for a new instruction about a baby: the baby, the session, the chosen item ids, the
 * date it applies to and free text.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.ArrayList;

/**
 * 添加交待事宜
 */
public class AddOrderAffairs_CS {

    private String studentId;
    private String sessionId;
    /**
     * An ArrayList of id strings stored uncopied, so later changes by the caller show up in this
     * request; an empty list is not rejected here.
     */
    private ArrayList<String> matterList;//选中的事项ID
    /**
     * A string, so the date format is set by the caller and not checked here.
     */
    private String executionTime;//执行日期
    private String content;//交待内容

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ArrayList<String> getMatterList() {
        return matterList;
    }

    public void setMatterList(ArrayList<String> matterList) {
        this.matterList = matterList;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
