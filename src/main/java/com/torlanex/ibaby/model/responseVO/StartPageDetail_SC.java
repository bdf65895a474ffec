/*
 * Getter-only int code plus one StartPageDetail_SC_2; the code is 0 and the object null when
 * unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 启动页（广告）
 */
public class StartPageDetail_SC {

    private int code;
    private StartPageDetail_SC_2 object;

    public int getCode() {
        return code;
    }

    public StartPageDetail_SC_2 getObject() {
        return object;
    }
}
