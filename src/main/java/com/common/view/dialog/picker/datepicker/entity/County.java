package com.common.view.dialog.picker.datepicker.entity;

/**
 * 区县
 */
public class County {

    private String name;

    public String getName() {
        return name;
    }
}
