/*
 * Pairs a phone number with the codes entered for it; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

public class VerificationPhoneCodes_CS {

    private String phone;
    private String codes;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
