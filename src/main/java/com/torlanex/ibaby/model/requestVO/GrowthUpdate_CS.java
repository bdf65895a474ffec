/*
 * Edits the growth record named by id with new text, the shareToSchool flag and the full
 * attachment list, where each attachment is a GrowthUpdate_CS_2 holding urlType and url.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

/**
 * 修改成长记录
 */
public class GrowthUpdate_CS {

    private String sessionId;
    private String id;
    private String content;
    /**
     * Kept as a String, not a boolean.
     */
    private String shareToSchool;
    /**
     * setFileList stores the caller's list reference, so later changes to that list show through
     * getFileList.
     */
    private List<GrowthUpdate_CS_2> fileList;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareToSchool() {
        return shareToSchool;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public List<GrowthUpdate_CS_2> getFileList() {
        return fileList;
    }

    public void setFileList(List<GrowthUpdate_CS_2> fileList) {
        this.fileList = fileList;
    }

}
