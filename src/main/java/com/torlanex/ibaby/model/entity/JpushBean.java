/*
 * Holds the extra fields of a push message. Every field except content has only a getter, so those
 * values are written by means other than this class's methods, and content alone can be replaced
 * afterwards through its setter.
 */
package com.torlanex.ibaby.model.entity;

import java.io.Serializable;

/**
 * 极光推送附加字段（extras）
 */
public class JpushBean implements Serializable {
    /**
     * menuId chooses the page; the id fields that follow name the record within it.
     */
    private String menuId;     //功能菜单ID，决定打开哪个页面
    private String id;         //业务ID（活动、通知、成长记录等）
    private String studentId;  //学生ID
    private String checkDate;  //查询时间
    private String type;       //类型
    private String agentType;  //班车代理类型
    private String noticeType; //通知类型
    private String content;    //推送内容

    public String getMenuId() {
        return menuId;
    }

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getType() {
        return type;
    }

    public String getAgentType() {
        return agentType;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getContent() {
        return content;
    }

    /**
     * The only setter, so content is the one field callers can change after the bean exists.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
