/*
 * One fee line whose price stays text, exactly as received.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条收费明细
 */
public class EnrollCost_SC_2_3 {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
