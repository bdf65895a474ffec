/*
 * Result of adding a child to a fence, holding only a text code.
 */
package com.torlanex.ibaby.model.responseVO;

public class FencingAddBaby_SC {

    private String code;

    public String getCode() {
        return code;
    }
}
