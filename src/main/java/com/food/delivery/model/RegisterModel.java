/*
 * The data that Api.regist returns for a RegisterParams request: the new account's token and
 * codes, its phone and role name, its opening balance and its addresses as plain strings. Being
 * Serializable, the whole object can be handed on through Java serialization.
 */
package com.food.delivery.model;

import java.io.Serializable;
import java.util.List;

/**
 * The account just registered; drawBalance in cents.
 */
public class RegisterModel implements Serializable {
    private String userToken;
    private String enterpriseCode;
    private String userCode;
    private String userPhone;
    private String userRoleName;
    /**
     * An int of cents, so 0 is an empty balance and 2500 is 25.00.
     */
    private int drawBalance;
    /**
     * Addresses as bare strings, unlike the Address objects that Api.myAddress returns.
     */
    private List<String> addrList;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public int getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(int drawBalance) {
        this.drawBalance = drawBalance;
    }

    public List<String> getAddrList() {
        return addrList;
    }

    public void setAddrList(List<String> addrList) {
        this.addrList = addrList;
    }
}
