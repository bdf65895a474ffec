/*
 * Adds students to the fence given by id: stuArr holds one StuArrBean per student, each pairing a
 * studentId with a terminalid.
 */
package com.torlanex.ibaby.model.requestVO;

import java.util.List;

public class FencingAddBaby_CS {

    private String sessionId;
    private String id;
    private List<StuArrBean> stuArr;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStuArr(List<StuArrBean> stuArr) {
        this.stuArr = stuArr;
    }

    /**
     * Static nested, so entries can be built without a FencingAddBaby_CS instance; an unset field
     * stays null.
     */
    public static class StuArrBean {
        private String studentId;
        private String terminalid;

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setTerminalid(String terminalid) {
            this.terminalid = terminalid;
        }
    }
}
