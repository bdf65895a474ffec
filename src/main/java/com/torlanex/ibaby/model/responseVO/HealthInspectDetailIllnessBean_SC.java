/*
 * Innermost level of the health-check data: one mutable symptom name.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一种症状
 */
public class HealthInspectDetailIllnessBean_SC {

    private String name;//症状名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
