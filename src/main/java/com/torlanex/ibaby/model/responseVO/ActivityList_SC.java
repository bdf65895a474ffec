/*
 * Reply for the activity list: an int status code, a message and the ActivityList_SC_2 rows.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 活动列表，code 1 为成功
 */
public class ActivityList_SC {

    /**
     * Numeric, unlike the detail reply's text code, so it is checked with code == 1; an absent
     * code leaves the int default 0, which is not the success value.
     */
    private int code;
    private String message;
    private List<ActivityList_SC_2> object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ActivityList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ActivityList_SC_2> object) {
        this.object = object;
    }
}
