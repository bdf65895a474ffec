/*
 * Wraps the single latest location record, held under content.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 最新定位（locationactive 指令）的结果
 */
public class LocationResult_1 {

    private LocationResult_2 content;

    public LocationResult_2 getContent() {
        return content;
    }
}
