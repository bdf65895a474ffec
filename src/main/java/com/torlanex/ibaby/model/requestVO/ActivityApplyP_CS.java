/*
 * Request body for signing a baby up for an activity: session, activity id, baby id and a list of
 * accompanying parents, each element an ActivityApplyP_CS_2 holding a parent's name and id.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

/**
 * 家长为宝宝报名活动
 */
public class ActivityApplyP_CS {

    private String sessionId;
    private String id;//活动id
    private String studentId;//宝宝id
    /**
     * Stored as given and null until set; nothing here rejects an empty or duplicate list.
     */
    private List<ActivityApplyP_CS_2> parentList;//陪同参加活动的家长

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<ActivityApplyP_CS_2> getParentList() {
        return parentList;
    }

    public void setParentList(List<ActivityApplyP_CS_2> parentList) {
        this.parentList = parentList;
    }
}
