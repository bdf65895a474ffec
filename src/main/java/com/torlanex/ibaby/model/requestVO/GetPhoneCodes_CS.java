/*
 * Holds a phone number and a typeId for the phone code request; unlike most requests here it
 * carries no session id.
 */
package com.torlanex.ibaby.model.requestVO;

public class GetPhoneCodes_CS {

    private String phone;
    private String typeId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
