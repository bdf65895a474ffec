/*
 * Reply to cancelling an affairs order, carrying only a text code.
 */
package com.torlanex.ibaby.model.responseVO;

public class CancelOrderAffairs_SC {

    private String code;

    public String getCode() {
        return code;
    }
}
