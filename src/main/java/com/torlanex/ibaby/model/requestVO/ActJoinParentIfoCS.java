/*
 * Paged request for the parents who joined an activity; it has setters only, so it is filled and
 * sent but never read here.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

/**
 * 参与活动的家长列表（分页）
 */
public class ActJoinParentIfoCS {

    private String sessionId;
    private String id;//活动id
    /**
     * pageSize and startIndex are strings here, unlike the int paging fields of ActivityList_CS,
     * so callers convert numbers before setting them.
     */
    private String pageSize;
    private String startIndex;
    private String currentTime;
    /**
     * Each element is an ActJoinParentIfoCS_2, which is Serializable; the list is kept as given.
     */
    private List<ActJoinParentIfoCS_2> classList;//活动所属的班级

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setClassList(List<ActJoinParentIfoCS_2> classList) {
        this.classList = classList;
    }
}
