/*
 * Reply listing cards: a text code and CardList_2 items, with no message field.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 接送卡列表返回
 */
public class CardList_SC {

    private String code;
    private List<CardList_2> object;

    public String getCode() {
        return code;
    }

    public List<CardList_2> getObject() {
        return object;
    }
}
