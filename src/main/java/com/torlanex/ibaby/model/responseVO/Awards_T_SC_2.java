/*
 * One work in a list: its name and its awardUrl address, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

public class Awards_T_SC_2 {

    private String name;
    private String awardUrl;

    public String getName() {
        return name;
    }

    public String getAwardUrl() {
        return awardUrl;
    }
}
