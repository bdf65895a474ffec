/*
 * Counts reply for a growth record, with a mutable text code, a message and one counts object.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 成长记录的点赞、评论、收藏数
 */
public class GrowthDetail_SC {

    private String code;
    private String message;
    /**
     * Null when the data has no object, so check it before reading any count.
     */
    private GrowthDetail_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GrowthDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(GrowthDetail_SC_2 object) {
        this.object = object;
    }

}
