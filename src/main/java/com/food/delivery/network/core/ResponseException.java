package com.food.delivery.network.core;

import com.food.delivery.model.BaseMsg;

/**
 * An answer whose msg is missing or not successful; the message is the text shown to the user.
 */
public class ResponseException extends RuntimeException {
    private final int code;

    public ResponseException(String message, int code) {
        super(message);
        this.code = code;
    }

    public ResponseException(BaseMsg msg) {
        this(msg.getMessage(), msg.getCode());
    }

    public int getCode() {
        return code;
    }
}
