/*
 * Holds paging and filter values set by the constructor. Only view is set later, through a setter
 * that returns this so it can chain onto construction. There are no getters.
 */
package com.torlanex.ibaby.model.requestVO;

public class FindBottom_CS {
    private String currentTime;
    private String sessionId;
    private String schoolId;
    private String typeId;
    private String view;
    private String title;
    private String systemType;

    public FindBottom_CS setView(String view) {
        this.view = view;
        return this;
    }

    private int pageSize;
    private int startIndex;

    /**
     * The parameter order differs from the field order: pageSize comes between currentTime and
     * schoolId.
     */
    public FindBottom_CS(String currentTime, int pageSize, String schoolId, String sessionId, int startIndex, String typeId, String title, String systemType) {
        this.currentTime = currentTime;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.startIndex = startIndex;
        this.typeId = typeId;
        this.title = title;
        this.systemType = systemType;
    }
}
