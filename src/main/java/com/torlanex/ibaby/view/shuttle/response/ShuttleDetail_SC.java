package com.torlanex.ibaby.view.shuttle.response;

/**
 * 代接送详情，字段与列表项 ShuttleList_SC 相同。
 * String getters turn null into ""; the two Long times stay null when unset.
 */
public class ShuttleDetail_SC {

    private String confirmUserId;
    private String confirmUserName;     // 确认人
    private Long createTime;            // 发布时间（毫秒）
    private String description;         // 描述
    private String imageKey;
    private String imageKeyUrl;         // 代接送人照片
    private String sendUserId;
    private String sendUserName;        // 发布人
    private String shuttleAgencyId;
    private String status;              // 1：待确认 2：确认 3：拒绝 4：撤销 5：过期
    private String studentClassId;
    private String studentClassName;
    private String studentId;
    private String studentName;
    private Long updateTime;            // 确认时间（毫秒）

    public String getConfirmUserId() {
        return confirmUserId == null ? "" : confirmUserId;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public String getConfirmUserName() {
        return confirmUserName == null ? "" : confirmUserName;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageKey() {
        return imageKey == null ? "" : imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageKeyUrl() {
        return imageKeyUrl == null ? "" : imageKeyUrl;
    }

    public void setImageKeyUrl(String imageKeyUrl) {
        this.imageKeyUrl = imageKeyUrl;
    }

    public String getSendUserId() {
        return sendUserId == null ? "" : sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName == null ? "" : sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getShuttleAgencyId() {
        return shuttleAgencyId == null ? "" : shuttleAgencyId;
    }

    public void setShuttleAgencyId(String shuttleAgencyId) {
        this.shuttleAgencyId = shuttleAgencyId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentClassId() {
        return studentClassId == null ? "" : studentClassId;
    }

    public void setStudentClassId(String studentClassId) {
        this.studentClassId = studentClassId;
    }

    public String getStudentClassName() {
        return studentClassName == null ? "" : studentClassName;
    }

    public void setStudentClassName(String studentClassName) {
        this.studentClassName = studentClassName;
    }

    public String getStudentId() {
        return studentId == null ? "" : studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName == null ? "" : studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
