/*
 * Holds one parent entry in a class contact list: the parent's id, name and avatar, the child's
 * name and how the parent is related to that child. The class has getters only, so its fields can
 * be filled only by reflection, such as a JSON parser.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 通讯录：班级家长
 */
public class IM_Parent_ContacList_Data {

    private String userId;//家长id
    private String name;//家长姓名
    private String studentName;//宝贝姓名
    private String roleName;//与宝贝的关系
    private String photoUrl;//头像

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
