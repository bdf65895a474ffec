/*
 * Wraps the fence's child list, which is null when the data omits it.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 电子围栏的宝贝名单
 */
public class FencingBabysList_SC {

    private List<FencingBabysList_SC_2> object;

    public List<FencingBabysList_SC_2> getObject() {
        return object;
    }
}
