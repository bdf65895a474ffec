/*
 * Outer wrapper of the latest-location reply, reached as result, then content, then the record.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 定位服务器返回的最新定位（locationactive 指令）
 */
public class Location_SC {

    private LocationResult_1 result;

    public LocationResult_1 getResult() {
        return result;
    }
}
