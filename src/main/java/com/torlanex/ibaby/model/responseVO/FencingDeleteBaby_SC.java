/*
 * Result of removing a child from a fence, holding only a text code.
 */
package com.torlanex.ibaby.model.responseVO;

public class FencingDeleteBaby_SC {

    private String code;

    public String getCode() {
        return code;
    }
}
