package com.food.delivery.model;

/**
 * The count of unread messages.
 */
public class MessageNum {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
