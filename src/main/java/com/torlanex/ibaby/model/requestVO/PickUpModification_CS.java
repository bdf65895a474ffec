/*
 * Carries the six fields for adding or editing a pick-up person, each set once in the constructor
 * with no accessors.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 修改(新增)接送人
 */
@SuppressWarnings("All")
public class PickUpModification_CS {

    private String name;
    private String phone;
    private String photo; //* 图片路径(本地文件路径)，当id为空时为必填项
    private String sessionId;
    private String sex;
    private String shuttleId; //* (当为修改和删除时必填)，当id为空时，新增数据

    /**
     * All six parameters are Strings, so the compiler does not catch two arguments passed in the
     * wrong order, such as phone and photo.
     */
    public PickUpModification_CS(String name, String phone, String photo, String sessionId, String sex, String shuttleId) {
        this.name = name;
        this.phone = phone;
        this.photo = photo;
        this.sessionId = sessionId;
        this.sex = sex;
        this.shuttleId = shuttleId;
    }
}
