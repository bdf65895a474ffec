/*
 * Holds a category id, a school id and a session id, all set once by the constructor with no
 * accessors.
 */
package com.torlanex.ibaby.model.requestVO;

public class FindCate_CS {
    private String cateId;
    private String schoolId;
    private String sessionId;

    public FindCate_CS(String cateId, String schoolId, String sessionId) {
        this.cateId = cateId;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
    }
}
