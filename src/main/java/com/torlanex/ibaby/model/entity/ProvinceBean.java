/*
 * Root of the province, city and district tree: a province name and its cities.
 */
package com.torlanex.ibaby.model.entity;

import java.util.ArrayList;

/**
 * 省份
 */
public class ProvinceBean {
    private String name;   //省份名称
    /**
     * Typed as ArrayList rather than List, unlike CityBean's districts, so setCityList needs an
     * ArrayList; it is stored uncopied and null until set.
     */
    private ArrayList<CityBean> cityList;   //城市列表

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }
}
