/*
 * Holds ten query values set once, with no accessors. It matches MainMyBabyMessage_CS except that
 * msgType replaces listType and pageSize is an int. The class id list is kept by reference.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

public class MessageClassify_CS {

    private String babyId;
    private String clientType;
    private String currentTime;
    private String msgType;
    private int pageSize;
    private String schoolId;
    private String sessionId;
    private int startIndex;
    private String systemType;
    private List<String> classIdList;

    /**
     * Seven of the ten arguments are Strings, so their order must be kept by hand.
     */
    public MessageClassify_CS(String babyId, List<String> classIdList, String clientType, String currentTime, String msgType, int pageSize, String schoolId, String sessionId, int startIndex, String systemType) {
        this.babyId = babyId;
        this.classIdList = classIdList;
        this.clientType = clientType;
        this.currentTime = currentTime;
        this.msgType = msgType;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.startIndex = startIndex;
        this.systemType = systemType;
    }
}
