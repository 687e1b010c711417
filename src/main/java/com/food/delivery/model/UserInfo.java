/*
 * The user record nested in MineInfo, which Api.myUser returns. It mixes int flags (isPwd,
 * isAdmin, isAccount) with boolean ones (freePwd, pwdFlag), so test each by its own type.
 */
package com.food.delivery.model;

/**
 * The signed-in user, as the server sends it inside index, initOrder and myUser.
 */
public class UserInfo {
    /**
     * Compare it with FDPWD: NO_PWD_OPEN.getNum() is 1 and NO_PWD_CLOSED.getNum() is 0, so any
     * other value matches neither.
     */
    private int isPwd;
    private String enterpriseName;
    private String userName;
    private String userUid;
    private String userCard;
    private String userPic;
    /**
     * isAdmin and isAccount are ints, not booleans, so a test must compare them with a number.
     */
    private int isAdmin;
    private int isAccount;
    /**
     * The boolean fields have is-prefixed getters (isFreePwd, isPwdFlag), the JavaBean form by
     * which JSON mappers pair them with the names freePwd and pwdFlag.
     */
    private boolean freePwd;
    private boolean pwdFlag;

    public int getIsPwd() {
        return isPwd;
    }

    public void setIsPwd(int isPwd) {
        this.isPwd = isPwd;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsAccount() {
        return isAccount;
    }

    public void setIsAccount(int isAccount) {
        this.isAccount = isAccount;
    }

    public boolean isFreePwd() {
        return freePwd;
    }

    public void setFreePwd(boolean freePwd) {
        this.freePwd = freePwd;
    }

    public boolean isPwdFlag() {
        return pwdFlag;
    }

    public void setPwdFlag(boolean pwdFlag) {
        this.pwdFlag = pwdFlag;
    }
}
