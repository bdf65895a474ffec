/*
 * Holds six values set once by the constructor, with no accessors. Unlike MessageClassify_CS it
 * has no paging fields, and it keeps the class id list by reference.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

public class MessageList_CS{

    private String babyId;
    private String clientType;
    private String schoolId;
    private String sessionId;
    private String systemType;
    private List<String> classIdList;

    public MessageList_CS(String babyId, List<String> classIdList, String clientType, String schoolId, String sessionId, String systemType) {
        this.babyId = babyId;
        this.classIdList = classIdList;
        this.clientType = clientType;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.systemType = systemType;
    }
}
