/*
 * Names a session, a student and a menu entry for the red-dot deletion request; each setter stores
 * its String and nothing here reads it back.
 */
package com.torlanex.ibaby.model.requestVO;

public class Delete_RedPoint_CS {

    private String sessionId;
    private String studentId;
    private String menuId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
