/*
 * Carries one family-number entry to add, change or remove, with the ids of the entry, user,
 * terminal and student plus the session. Every field is a String and only setters exist.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 新增/修改/删除一条亲情号码
 */
public class PhoneUpdate_CS {

    private String id;
    private String name;//称呼
    private String phone;//号码
    /**
     * name, phone and phoneid are stored as given; no format or length check is made on the
     * number.
     */
    private String phoneid;//号码序号
    private String sessionId;
    private String userid;
    private String terminalid;
    private String studentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
