/*
 * Generic reply status with a text code and message, filled only by reflection.
 */
package com.torlanex.ibaby.model.responseVO;

public class Common_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
