/*
 * Bean for one city, pairing its name with its district list; ProvinceBean holds a list of these,
 * forming a province, city and district tree.
 */
package com.torlanex.ibaby.model.entity;

import java.util.List;

/**
 * 城市
 */
public class CityBean {
    private String name;   //城市名称
    private List<DistrictBean> districtList;   //区县列表

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictBean> getDistrictList() {
        return districtList;
    }

    /**
     * The list is stored as given, not copied, and stays null until set.
     */
    public void setDistrictList(List<DistrictBean> districtList) {
        this.districtList = districtList;
    }
}
