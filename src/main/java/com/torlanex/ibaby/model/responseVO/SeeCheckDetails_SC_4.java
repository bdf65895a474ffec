/*
 * Leaf of the check tree: a single name string, null if unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 症状
 */
public class SeeCheckDetails_SC_4 {

    private String name;

    public String getName() {
        return name;
    }
}
