/*
 * Detail reply for one handover note, nested as reply, then ObjectBean, then MatterListBean items.
 * The outer class holds an int code, which reads 0 when absent, and the ObjectBean. Both nested
 * classes are static, so a reflection mapper can create them without an outer instance. All fields
 * are read-only and get values only through reflection-based filling, so any absent key leaves its
 * field null.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 交待事宜详情
 */
public class ExplainStatementDetail_SC {

    private int code;
    private ObjectBean object;

    public int getCode() {
        return code;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Holds the student, the class, the people involved and the item list; a reader must handle
     * null on any of them.
     */
    public static class ObjectBean {

        private String id;
        private String studentId;
        private String studentName;
        private String studentPhotoUrl;
        private String className;
        private String completePerson;//确认人
        private List<MatterListBean> matterList;//交待事项
        private String content;
        private String personName;//交待人
        private String personRoleName;//交待人身份
        /**
         * Publish time as raw text; no parsing happens here.
         */
        private String publishTime;

        public String getId() {
            return id;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStudentPhotoUrl() {
            return studentPhotoUrl;
        }

        public String getClassName() {
            return className;
        }

        public String getCompletePerson() {
            return completePerson;
        }

        public List<MatterListBean> getMatterList() {
            return matterList;
        }

        public String getContent() {
            return content;
        }

        public String getPersonName() {
            return personName;
        }

        public String getPersonRoleName() {
            return personRoleName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        /**
         * One handed-over item as an id and name pair.
         */
        public static class MatterListBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
