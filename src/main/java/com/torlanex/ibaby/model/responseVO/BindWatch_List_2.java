/*
 * One bound tracking device and its child: the account id, key and terminal id, the child's name,
 * sex, photo and class, and three fields for the latest position. Only those last three have
 * setters, so they alone change after the object is filled. Implementing Serializable means every
 * field must stay serializable; the String and int fields here already are.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 绑定了定位设备的宝贝。addressName、dateTime、barretyPower 由定位页面在收到位置后填入。
 * 整个对象通过 Bundle 序列化传给轨迹回放页面。
 */
public class BindWatch_List_2 implements Serializable {

    private String userid;//定位账号
    private String userkey;//账号密钥
    private String terminalid;//终端号
    private String name;//宝贝姓名
    private String sex;//0男 1女
    private String photoUrl;//头像
    private String className;//班级
    /**
     * Null until setAddressName is called, so a display must handle the not-yet-located case.
     */
    private String addressName;//最新位置的地址
    private String dateTime;//最新定位时间
    /**
     * An int, so it starts at 0; a reading of 0 cannot be told apart from a value never set.
     */
    private int barretyPower;//电量

    public String getUserid() {
        return userid;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getClassName() {
        return className;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getBarretyPower() {
        return barretyPower;
    }

    public void setBarretyPower(int barretyPower) {
        this.barretyPower = barretyPower;
    }
}
