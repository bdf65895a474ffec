/*
 * Detail reply for one child: a text code, a message and the child's profile as
 * MyBabyDetails_SC_2.
 */
package com.torlanex.ibaby.model.responseVO;

public class MyBabyDetails_SC {

    private String code;
    private String message;
    private MyBabyDetails_SC_2 object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MyBabyDetails_SC_2 getObject() {
        return object;
    }
}
