/*
 * Describes one row of the message list, built in code through the constructor rather than parsed.
 * Besides the display data (icon resource, type name, unread count, content and last time), it
 * carries the school id, a menu number and four switches that set whether attendance, handover
 * notes, health checks and child leave are shown.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 消息列表的一行（本地组装，不来自接口）
 */
public class Message_SC {

    /**
     * An Android resource id, not an image address.
     */
    private int icon;                   //图标资源
    private String type;                //消息类型名称
    /**
     * The unread count is text, so it must be parsed before any numeric check, such as hiding a
     * zero badge.
     */
    private String unRead;              //未读数
    private String content;             //内容
    private String time;                //最后时间
    private boolean check;              //是否业务消息（审批类）
    private String schoolId;            //学校ID
    private int menuId;                 //菜单编号
    private boolean attendanceShow;     //是否显示出勤
    private boolean confessShow;        //是否显示交待事宜
    private boolean illnessShow;        //是否显示健康检查
    private boolean studentLeavingShow; //是否显示宝贝请假

    /**
     * All twelve values are passed by position, and several are booleans in a row, so the order of
     * arguments must match exactly. Swapping confessShow and illnessShow would still compile but
     * would show the wrong section.
     */
    public Message_SC(int icon, String type, String unRead, String content, String time, boolean check,
                      String schoolId, int menuId, boolean attendanceShow, boolean confessShow,
                      boolean illnessShow, boolean studentLeavingShow) {
        this.icon = icon;
        this.type = type;
        this.unRead = unRead;
        this.content = content;
        this.time = time;
        this.check = check;
        this.schoolId = schoolId;
        this.menuId = menuId;
        this.attendanceShow = attendanceShow;
        this.confessShow = confessShow;
        this.illnessShow = illnessShow;
        this.studentLeavingShow = studentLeavingShow;
    }

    public int getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getUnRead() {
        return unRead;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public int getMenuId() {
        return menuId;
    }

    public boolean isAttendanceShow() {
        return attendanceShow;
    }

    public boolean isConfessShow() {
        return confessShow;
    }

    public boolean isIllnessShow() {
        return illnessShow;
    }

    public boolean isStudentLeavingShow() {
        return studentLeavingShow;
    }
}
