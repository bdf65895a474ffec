/*
 * Holds ten query values set once by the constructor, with no accessors. pageSize is a String
 * while startIndex is an int. The class id list is stored by reference, so later changes to the
 * caller's list show through.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

public class MainMyBabyMessage_CS {

    private String babyId;
    private String clientType;
    private String currentTime;
    private String listType;
    private String pageSize;
    private String schoolId;
    private String sessionId;
    private int startIndex;
    private String systemType;

    private List<String> classIdList;

    /**
     * classIdList is the second parameter but is declared as the last field.
     */
    public MainMyBabyMessage_CS(String babyId, List<String> classIdList, String clientType, String currentTime, String listType, String pageSize, String schoolId, String sessionId, int startIndex, String systemType) {
        this.babyId = babyId;
        this.classIdList = classIdList;
        this.clientType = clientType;
        this.currentTime = currentTime;
        this.listType = listType;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.startIndex = startIndex;
        this.systemType = systemType;
    }
}
