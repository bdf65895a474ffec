/*
 * Leaf of the province, city and district tree, holding only a district name.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 区县
 */
public class DistrictBean {
    private String name;   //区县名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
