/*
 * Getter-only group entry with a name, two counts kept as strings, and a list of
 * NoticeListReceiver_SC_3_babyList items, all null unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class NoticeListReceiver_SC_2 {

    private String name;
    /**
     * These counts are text, so parse them before doing any arithmetic.
     */
    private String receiverCount;
    private String total;
    private List<NoticeListReceiver_SC_3_babyList> babyList;

    public String getName() {
        return name;
    }

    public String getReceiverCount() {
        return receiverCount;
    }

    public String getTotal() {
        return total;
    }

    public List<NoticeListReceiver_SC_3_babyList> getBabyList() {
        return babyList;
    }
}
