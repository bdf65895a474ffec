/*
 * Wraps a history-location reply as a list of LocationResult_2 records held under result.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 定位服务器返回的历史定位（location 指令）
 */
public class LocationData_SC {

    private List<LocationResult_2> result;

    public List<LocationResult_2> getResult() {
        return result;
    }
}
