/*
 * Getter-only wrapper around one SchoolIndex_SC_2; it returns null if never assigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 幼儿园简介
 */
public class SchoolIndex_SC {

    private SchoolIndex_SC_2 object;

    public SchoolIndex_SC_2 getObject() {
        return object;
    }
}
