package com.food.delivery.model.params;

/**
 * Login by phone and password; pwd is the MD5 of the password.
 */
public class LoginParams {
    private String userPhone;
    private String pwd;

    public LoginParams(String userPhone, String pwd) {
        this.userPhone = userPhone;
        this.pwd = pwd;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getPwd() {
        return pwd;
    }
}
