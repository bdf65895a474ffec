/*
 * Only a string code with a getter, null unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

public class VerificationPhoneCodes_SC {

    private String code;

    public String getCode() {
        return code;
    }
}
