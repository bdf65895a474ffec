package com.common.view.dialog.picker.datepicker.entity;

import java.util.List;

/**
 * 省份：名称及其下的城市
 */
public class Province {

    private String name;
    private List<City> cities;

    public String getName() {
        return name;
    }

    public List<City> getCities() {
        return cities;
    }
}
