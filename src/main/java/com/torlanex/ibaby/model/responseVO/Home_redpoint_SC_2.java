/*
 * Holds red-dot values as text fields named by number, and this class gives the numbers no
 * meaning. The accessors only store and return values, with no conversion, shared state or link
 * between fields. A key missing from the data leaves its field null. Changing one value through
 * its setter leaves every other value untouched. The field names are used as written and are not
 * derived from one another.
 */
package com.torlanex.ibaby.model.responseVO;

public class Home_redpoint_SC_2 {

    /**
     * Every value is a string, so comparisons use equals on a literal, which is also false when
     * the value is null, as in "0".equals(getValue41()).
     */
    private String value41;
    private String value42;
    private String value63;
    private String value68;
    private String value69;
    private String value70;
    private String value71;
    private String value72;
    private String value73;
    private String value74;
    private String value75;
    private String value96;
    private String value118;
    private String value119;
    private String value1120;
    private String value1130;
    private String value1241;

    /**
     * Returns the stored text as is, or null when the data had no such key.
     */
    public String getValue41() {
        return value41;
    }

    /**
     * Overwrites only this one value and touches no other field.
     */
    public void setValue41(String value41) {
        this.value41 = value41;
    }

    public String getValue42() {
        return value42;
    }

    public void setValue42(String value42) {
        this.value42 = value42;
    }

    public String getValue63() {
        return value63;
    }

    public void setValue63(String value63) {
        this.value63 = value63;
    }

    public String getValue68() {
        return value68;
    }

    public void setValue68(String value68) {
        this.value68 = value68;
    }

    public String getValue69() {
        return value69;
    }

    public void setValue69(String value69) {
        this.value69 = value69;
    }

    public String getValue70() {
        return value70;
    }

    public void setValue70(String value70) {
        this.value70 = value70;
    }

    public String getValue71() {
        return value71;
    }

    public void setValue71(String value71) {
        this.value71 = value71;
    }

    public String getValue72() {
        return value72;
    }

    public void setValue72(String value72) {
        this.value72 = value72;
    }

    public String getValue73() {
        return value73;
    }

    public void setValue73(String value73) {
        this.value73 = value73;
    }

    public String getValue74() {
        return value74;
    }

    public void setValue74(String value74) {
        this.value74 = value74;
    }

    public String getValue75() {
        return value75;
    }

    public void setValue75(String value75) {
        this.value75 = value75;
    }

    public String getValue96() {
        return value96;
    }

    public void setValue96(String value96) {
        this.value96 = value96;
    }

    public void setValue118(String value118) {
        this.value118 = value118;
    }

    public String getValue119() {
        return value119;
    }

    public void setValue119(String value119) {
        this.value119 = value119;
    }

    public String getValue1120() {
        return value1120;
    }

    public void setValue1120(String value1120) {
        this.value1120 = value1120;
    }

    public String getValue1130() {
        return value1130;
    }

    public void setValue1130(String value1130) {
        this.value1130 = value1130;
    }

    public void setValue1241(String value1241) {
        this.value1241 = value1241;
    }
}
