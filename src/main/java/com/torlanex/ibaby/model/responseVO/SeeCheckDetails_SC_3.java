/*
 * Getter-only group with a name and its list of SeeCheckDetails_SC_4 items, sitting between a
 * check result and single entries.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 症状类型
 */
public class SeeCheckDetails_SC_3 {

    private String name;
    private List<SeeCheckDetails_SC_4> illnessList;//症状

    public String getName() {
        return name;
    }

    public List<SeeCheckDetails_SC_4> getIllnessList() {
        return illnessList;
    }
}
