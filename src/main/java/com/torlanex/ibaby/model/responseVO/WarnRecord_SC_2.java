/*
 * Getter-only alert record: an area id and name, a child name, a message, two code strings and a
 * long time.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条围栏告警记录
 */
public class WarnRecord_SC_2 {

    private String fencingId;//围栏id
    private String fencingName;//围栏名称
    private String name;//宝贝姓名
    private String msg;//告警内容
    /**
     * The codes are text, so compare them with "0" or "1" via equals; any other value matches
     * neither case.
     */
    private String type;//0回到 1超出
    private String status;//0未读 1已读
    /**
     * Millisecond values fit a long, and an unassigned value reads 0.
     */
    private long date;//告警时间（毫秒）

    public String getFencingId() {
        return fencingId;
    }

    public String getFencingName() {
        return fencingName;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public long getDate() {
        return date;
    }
}
