/*
 * A card's number and status as read-only text; status is compared as a String, e.g.
 * "2".equals(status).
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 接送卡（1：正常，0：已停用，2：丢失）
 */
public class CardList_2 {

    private String status;//状态
    private String id;//卡号

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
