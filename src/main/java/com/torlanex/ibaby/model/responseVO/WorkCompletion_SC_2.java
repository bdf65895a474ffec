/*
 * One child's entry in a class completion list; the fields have getters only, so outside code can
 * read them but not set them.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 作业完成情况：班级里的一个宝贝
 */
public class WorkCompletion_SC_2 {

    private String studentName;//宝贝姓名
    private String babyUrl;//宝贝头像
    /**
     * Text rather than a number, so test the not-submitted case with "0".equals(...).
     */
    private String finishedId;//提交的作业id，"0"为未提交

    public String getStudentName() {
        return studentName;
    }

    public String getBabyUrl() {
        return babyUrl;
    }

    public String getFinishedId() {
        return finishedId;
    }

}
