/*
 * Describes one student for a pick-up card: class name, card id, student id, name and photo, plus
 * a list of PickUpCardShuttlesBean entries. All values arrive through the six-argument constructor
 * and can be replaced later through the setters.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class PickUpCard_SC {

    private String className;
    private String studentCardId;
    private String studentId;
    private String studentName;
    private String studentPhoto;
    /**
     * Holds whatever the constructor was given, null included; getShuttles() returns it unchanged,
     * so callers must handle null.
     */
    private List<PickUpCardShuttlesBean> shuttles;


    /**
     * This is the only constructor, so every instance is built with all six values and there is no
     * no-argument form. The shuttles list is kept as the very reference the caller passes, so
     * later changes to that list show up here.
     */
    public PickUpCard_SC(String className, String studentCardId, String studentId, String studentName, String studentPhoto, List<PickUpCardShuttlesBean> shuttles) {
        this.className = className;
        this.studentCardId = studentCardId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.studentPhoto = studentPhoto;
        this.shuttles = shuttles;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentCardId() {
        return studentCardId;
    }

    public void setStudentCardId(String studentCardId) {
        this.studentCardId = studentCardId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public List<PickUpCardShuttlesBean> getShuttles() {
        return shuttles;
    }

    public void setShuttles(List<PickUpCardShuttlesBean> shuttles) {
        this.shuttles = shuttles;
    }

}
