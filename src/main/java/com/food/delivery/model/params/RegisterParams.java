/*
 * The request body of Api.regist; its fields are set only in the constructor, since there are no
 * setters.
 */
package com.food.delivery.model.params;

/**
 * Registration by phone, password (MD5) and the SMS code.
 */
public class RegisterParams {
    private String userPhone;
    /**
     * Holds the MD5 text, not the password itself; the constructor stores what it is given and
     * does no hashing.
     */
    private String pwd;
    private String code;

    public RegisterParams(String userPhone, String pwd, String code) {
        this.userPhone = userPhone;
        this.pwd = pwd;
        this.code = code;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getPwd() {
        return pwd;
    }

    public String getCode() {
        return code;
    }
}
