/*
 * Getter-only code and message wrapping a PickupPersonDetails object taken from the requestVO
 * package, so the request side uses the same detail type.
 */
package com.torlanex.ibaby.model.responseVO;

import com.torlanex.ibaby.model.requestVO.PickupPersonDetails;

/**
 * 接送人详情返回
 */
public class PickupPersonDetails_SC {

    private String code;
    private String message;
    private PickupPersonDetails object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PickupPersonDetails getObject() {
        return object;
    }
}
