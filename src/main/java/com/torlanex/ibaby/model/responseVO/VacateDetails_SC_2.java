/*
 * Getter-only leave record of seventeen strings covering the period, reason, timing, the people
 * involved, the student and the status. It implements Serializable so a whole record can go
 * through standard Java serialization. Without a declared serialVersionUID, changing the field set
 * changes the computed id and breaks reading of older serialized copies. With no setter, values
 * come only from outside assignment.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 请假详情
 */
public class VacateDetails_SC_2 implements Serializable {

    private String id;
    /**
     * Dates and their type codes are separate strings, and nothing here checks that the end is not
     * before the start.
     */
    private String startDate;//开始日期
    private String endDate;//结束日期
    private String startDateType;//开始时间类型
    private String endDateType;//结束时间类型
    private String content;//请假原因
    private String typeId;//请假类型
    private String publishTime;//提交时间
    private String feedback;//老师反馈
    private String applicantName;//申请人
    private String applicantRoleName;//申请人关系
    private String studentName;
    private String studentSex;
    private String studentPhotoUrl;
    private String className;
    /**
     * Raw status text, with no mapping in this class.
     */
    private String status;//状态
    private String approverName;//审批人

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDateType() {
        return startDateType;
    }

    public String getEndDateType() {
        return endDateType;
    }

    public String getContent() {
        return content;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantRoleName() {
        return applicantRoleName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public String getStudentPhotoUrl() {
        return studentPhotoUrl;
    }

    public String getClassName() {
        return className;
    }

    public String getStatus() {
        return status;
    }

    public String getApproverName() {
        return approverName;
    }
}
