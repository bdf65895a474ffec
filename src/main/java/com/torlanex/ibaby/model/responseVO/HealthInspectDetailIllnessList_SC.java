/*
 * Middle level of the health-check data: a named group holding symptom entries.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一类症状及其下的具体症状
 */
public class HealthInspectDetailIllnessList_SC {

    private String name;//症状类别
    /**
     * Null when absent; the setter replaces the whole list rather than adding to it.
     */
    private List<HealthInspectDetailIllnessBean_SC> illnessList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HealthInspectDetailIllnessBean_SC> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<HealthInspectDetailIllnessBean_SC> illnessList) {
        this.illnessList = illnessList;
    }
}
