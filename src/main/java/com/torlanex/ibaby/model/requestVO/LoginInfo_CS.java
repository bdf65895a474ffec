/*
 * Holds the user name, password and type id for a login; the class has setters only, so nothing
 * here reads the values back.
 */
package com.torlanex.ibaby.model.requestVO;

public class LoginInfo_CS {

    private String userName;
    private String password;
    private String typeId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
