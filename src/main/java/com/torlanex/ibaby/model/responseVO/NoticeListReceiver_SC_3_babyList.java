/*
 * Getter-only entry with a baby name, a picture URL and a flag, all strings that stay null unless
 * assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

public class NoticeListReceiver_SC_3_babyList {

    private String babyName;
    private String babyUrl;
    private String flag;

    public String getBabyName() {
        return babyName;
    }

    public String getBabyUrl() {
        return babyUrl;
    }

    public String getFlag() {
        return flag;
    }
}
