package com.food.delivery.model;

/**
 * The status part of an answer: code 0 is success; otherwise message is the text to show.
 */
public class BaseMsg {
    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
