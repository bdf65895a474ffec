/*
 * Gathers a leave request for a student: the session, reason text, leave type, an earlier leave id
 * and a list of leave-time entries, all reachable through getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

/**
 * 添加请假请求
 */
public class VacateAdd_CS {

    private String sessionId;
    private String studentId;
    private String content;//请假原因
    /**
     * The setter stores the caller's list reference and the getter returns it, so changes made to
     * that list after setting show up in the request.
     */
    private List<VacateAdd_CS_2> leaveTimeList;//请假时间
    private String leaveType;//请假类型
    /**
     * leaveId stays null unless a caller sets it.
     */
    private String leaveId;//再次提交时的请假id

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<VacateAdd_CS_2> getLeaveTimeList() {
        return leaveTimeList;
    }

    public void setLeaveTimeList(List<VacateAdd_CS_2> leaveTimeList) {
        this.leaveTimeList = leaveTimeList;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }
}
