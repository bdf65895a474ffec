/*
 * Detail reply for one teacher's comment on a child: int code, message and a nested ObjectBean
 * body that joins the comment with its teacher, child, class and school. ObjectBean is a static
 * nested class, so it is built without an outer instance and named
 * BabyCommentDetails_SC.ObjectBean from other classes.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝贝评语详情，code 1 为成功
 */
public class BabyCommentDetails_SC {

    /**
     * If the reply omits the code, the int stays 0, which is not the success value.
     */
    private int code;
    private String message;
    /**
     * Null until set; setObject keeps the reference it is given, so later changes to that
     * ObjectBean show through here.
     */
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * 评语内容、评语老师和宝宝的信息
     */
    public static class ObjectBean {

        private String studentName;
        private String className;
        /**
         * Holds the school name despite the plain field name; keep it apart from studentName,
         * className and teacherName when mapping fields.
         */
        private String name;//学校名称
        private String content;//评语内容
        /**
         * A float, unlike BabyComment_SC_2.score which is text; a half star such as 3.5 fits here
         * directly, and a missing score reads as 0.0.
         */
        private float score;//评分，星级
        private String date;//发布时间
        private String teacherId;
        private String teacherName;
        private String teacherUrl;//老师头像
        /**
         * Kept as text, so leading zeros and symbols such as + are preserved.
         */
        private String phone;//老师电话

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherUrl() {
            return teacherUrl;
        }

        public void setTeacherUrl(String teacherUrl) {
            this.teacherUrl = teacherUrl;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
