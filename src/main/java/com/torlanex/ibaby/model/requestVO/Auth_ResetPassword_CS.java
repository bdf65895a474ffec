/*
 * Request body for resetting a forgotten password: phone, verification code and new password, none
 * of which is checked here.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 忘记密码-重置密码
 */
public class Auth_ResetPassword_CS {

    private String phone;
    private String codes;//验证码
    /**
     * Held as given in a plain String field; this class does not hash it.
     */
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
