package com.common.view.dialog.picker.datepicker.entity;

import java.util.List;

/**
 * 城市：名称及其下的区县
 */
public class City {

    private String name;
    private List<County> counties;

    public String getName() {
        return name;
    }

    public List<County> getCounties() {
        return counties;
    }
}
