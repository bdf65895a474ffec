/*
 * One menu entry with four String fields, each with a getter and a setter.
 */
package com.torlanex.ibaby.model.responseVO;

@SuppressWarnings("all")
public class AclsBean {

    private String aclName;
    private String appAclCode;
    private String appAclIcon;
    private String reddotState;

    public String getAclName() {
        return aclName;
    }

    public void setAclName(String aclName) {
        this.aclName = aclName;
    }

    public String getAppAclCode() {
        return appAclCode;
    }

    public void setAppAclCode(String appAclCode) {
        this.appAclCode = appAclCode;
    }

    public String getAppAclIcon() {
        return appAclIcon;
    }

    public void setAppAclIcon(String appAclIcon) {
        this.appAclIcon = appAclIcon;
    }

    public String getReddotState() {
        return reddotState;
    }

    public void setReddotState(String reddotState) {
        this.reddotState = reddotState;
    }

    /**
     * Prints only aclName and appAclCode, so log output never shows appAclIcon or reddotState.
     */
    @Override
    public String toString() {
        // A null field is concatenated as the text null, for example aclName='null'.
        return "AclsBean{" +
                "aclName='" + aclName + '\'' +
                ", appAclCode='" + appAclCode + '\'' +
                '}';
    }
}
