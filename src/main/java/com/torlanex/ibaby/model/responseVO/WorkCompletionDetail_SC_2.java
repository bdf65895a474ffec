/*
 * Holds one child's submitted homework as received: who sent it, when, the written text and a list
 * of attachments. Each field is plain state behind a getter and setter with no checks, so any of
 * them is null until set.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 宝贝提交的作业: 宝贝信息、内容和附件
 */
public class WorkCompletionDetail_SC_2 {

    private String studentName;
    private String studentUrl;//宝贝头像
    /**
     * The age is held as text, so any arithmetic on it needs parsing by the caller.
     */
    private String ageDay;//年龄
    private String date;
    private String content;
    /**
     * Never initialised here, so it stays null when no list was set; check it before iterating.
     */
    private List<WorkCompletionDetail_SC_2_LileList> fileList;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentUrl() {
        return studentUrl;
    }

    public void setStudentUrl(String studentUrl) {
        this.studentUrl = studentUrl;
    }

    public String getAgeDay() {
        return ageDay;
    }

    public void setAgeDay(String ageDay) {
        this.ageDay = ageDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<WorkCompletionDetail_SC_2_LileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<WorkCompletionDetail_SC_2_LileList> fileList) {
        this.fileList = fileList;
    }

}
