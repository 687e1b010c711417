package com.food.delivery.model;

/**
 * Password-free payment switch, as UserInfo.isPwd holds it: open is 1, closed is 0.
 */
public enum FDPWD {
    NO_PWD_OPEN(1),
    NO_PWD_CLOSED(0);

    private int num;

    FDPWD(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
