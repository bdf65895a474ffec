/*
 * One fee option holding its total and its line items, all read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一个收费项目（如一学期）及其明细
 */
public class EnrollCost_SC_2 {

    private String name;//名称
    /**
     * Total kept as text, so any arithmetic needs parsing first.
     */
    private String sumPrice;//合计
    private List<EnrollCost_SC_2_3> items;//明细

    public String getName() {
        return name;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public List<EnrollCost_SC_2_3> getItems() {
        return items;
    }
}
