/*
 * Pairs a relationship label with a checked flag. The constructor sets both, and setCheck lets the
 * selection change later.
 */
package com.torlanex.ibaby.model.responseVO;

public class BabyRelationshipBean {


    private String relationship;
    private boolean check;

    public BabyRelationshipBean(String relationship, boolean check) {
        this.relationship = relationship;
        this.check = check;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    /**
     * The boolean getter uses the is prefix, so it is isCheck() rather than getCheck().
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
