/*
 * Carries an edit to an existing handover request: its id, the session, the student, the chosen
 * item ids, the execution date and the text, all through getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.ArrayList;

/**
 * 修改交待事宜
 */
public class EditAffairs_CS {

    private String confessId;//需求id
    private String sessionId;
    private String studentId;
    /**
     * The setter keeps the caller's list reference, not a copy, so adding to that list after
     * setMatterList changes what this request holds, and getMatterList returns that same object.
     */
    private ArrayList<String> matterList;//选中的事项ID
    /**
     * Kept as a String; this class parses no date.
     */
    private String executionTime;//执行日期
    private String content;//交待内容

    public String getConfessId() {
        return confessId;
    }

    public void setConfessId(String confessId) {
        this.confessId = confessId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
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
