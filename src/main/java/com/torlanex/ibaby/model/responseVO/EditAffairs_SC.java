/*
 * Result of an edit request whose code is text, so compare it with equals, not ==.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 修改交待事宜的结果，code "1" 为成功
 */
public class EditAffairs_SC {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
