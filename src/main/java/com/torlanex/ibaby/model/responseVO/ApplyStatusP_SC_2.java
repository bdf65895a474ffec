/*
 * Body holding only the sign-up flag.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 报名状态内容
 */
public class ApplyStatusP_SC_2 {

    /**
     * Test with "0".equals(flag); a null flag fails that test and so falls on the signed-up side.
     */
    private String flag;//0：未报名 其他：已报名

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
