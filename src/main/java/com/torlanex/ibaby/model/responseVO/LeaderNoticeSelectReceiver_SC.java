/*
 * Envelope for the children that can be picked as receivers, grouped by class: a text code, a
 * message and one LeaderNoticeSelectReceiver_SC_2 per class.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 可选宝贝(按班级分组)
 */
public class LeaderNoticeSelectReceiver_SC {

    private String code;
    private String message;
    private List<LeaderNoticeSelectReceiver_SC_2> object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<LeaderNoticeSelectReceiver_SC_2> getObject() {
        return object;
    }
}
