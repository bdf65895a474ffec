/*
 * Getter-only wrapper around a list of PlayTimeList_SC_2 entries; it returns null if never
 * assigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 摄像头一周的开放时间
 */
public class PlayTimeList_SC {

    private List<PlayTimeList_SC_2> object;

    public List<PlayTimeList_SC_2> getObject() {
        return object;
    }
}
