/*
 * Serializable holder for a class's id and name, both strings with plain getters and setters that
 * stay null until set.
 */
package com.torlanex.ibaby.model;

import java.io.Serializable;

/**
 * 班级信息
 */
public class ClassPageInfo implements Serializable {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
