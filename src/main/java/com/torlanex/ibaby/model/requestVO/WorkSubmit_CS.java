/*
 * Collects a homework submission behind getters and setters: session, homework id, student, title,
 * text, and a list of attached files as WorkSubmit_CS_2 entries holding a url and a url type.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

/**
 * 提交作业
 */
public class WorkSubmit_CS {

    private String sessionId;
    private String content;
    private String id;
    private String title;
    private String studentId;
    /**
     * fileList stores the caller's list reference as is, so edits to that list after setFileList
     * still appear here; it stays null if never set.
     */
    private List<WorkSubmit_CS_2> fileList;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public List<WorkSubmit_CS_2> getFileList() {
        return fileList;
    }

    public void setFileList(List<WorkSubmit_CS_2> fileList) {
        this.fileList = fileList;
    }

}
