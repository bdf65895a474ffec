/*
 * Holds commentId, operType and busiCode as Strings on top of ClassDynamicBase_CS, each set and
 * read through a plain setter and getter with no checks, so any unset field reads back as null.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

public class ClassDynamicCommentState_CS extends ClassDynamicBase_CS {

    private String commentId;
    private String operType;
    private String busiCode;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }
}
