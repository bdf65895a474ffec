/*
 * Holds eight string values for one person, set once with no accessors. sex, role and photo are
 * free strings that are not checked here.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpAddPerson_CS {

    private String name;
    private String parCardId;
    private String photo;
    private String role;
    private String sessionId;
    private String sex;
    private String studentId;
    private String phone;

    /**
     * Eight String parameters in a row, so a swapped argument still compiles.
     */
    public PickUpAddPerson_CS(String name, String parCardId, String photo, String role, String sessionId, String sex, String studentId, String phone) {
        this.name = name;
        this.parCardId = parCardId;
        this.photo = photo;
        this.role = role;
        this.sessionId = sessionId;
        this.sex = sex;
        this.studentId = studentId;
        this.phone = phone;
    }
}
