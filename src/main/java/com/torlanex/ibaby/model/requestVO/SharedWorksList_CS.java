/*
 * Request parameters for a page of short-video works. The setters return this, so an instance can
 * be built by chaining calls. The eight-argument constructor fills every field at once. The
 * no-argument constructor leaves all fields null until their setters run. Paging is described by a
 * start position and a page size rather than by a page number.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 短视频作品集请求参数
 */
@SuppressWarnings("All")
public class SharedWorksList_CS {

    private String currentTime;  // 当前指定时间点
    /**
     * Declared as Number, so an Integer, a Long or another numeric box is accepted and the getter
     * returns that same object, not a converted int.
     */
    private Number startIndex;  // 起始位置
    private Number pageSize;  // 每页数据量
    private String schoolId;  // 所属学校 id
    private String sessionId;
    private String status;  // 短视频获取类型(0-老师点赞,1-教育部分享, 9-全部)
    private String systemType;  // 系统类型标识
    private String userId;

    /**
     * Leaves all eight fields null, so a caller using this constructor must set each value it
     * needs through the chained setters.
     */
    public SharedWorksList_CS() {

    }

    /**
     * Six of the eight parameters are Strings, so their order is not checked by the compiler, and
     * the two Number parameters sit second and third.
     */
    public SharedWorksList_CS(String currentTime, Number startIndex, Number pageSize, String schoolId, String sessionId,
                              String status, String systemType, String userId) {
        this.currentTime = currentTime;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.status = status;
        this.systemType = systemType;
        this.userId = userId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns this so calls chain, for example new
     * SharedWorksList_CS().setStartIndex(0).setPageSize(20) yields one object with both values
     * set.
     */
    public SharedWorksList_CS setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    public Number getStartIndex() {
        return startIndex;
    }

    public SharedWorksList_CS setStartIndex(Number startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public SharedWorksList_CS setPageSize(Number pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public SharedWorksList_CS setSchoolId(String schoolId) {
        this.schoolId = schoolId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SharedWorksList_CS setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public SharedWorksList_CS setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getSystemType() {
        return systemType;
    }

    public SharedWorksList_CS setSystemType(String systemType) {
        this.systemType = systemType;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public SharedWorksList_CS setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
