package com.valmerix.fca.model;

/**
 * One chat message as stored in the realtime database (mapped by its getters).
 */
public class Chat {

    private String message;
    private String userId;

    public Chat() {
    }

    public Chat(String message, String userId) {
        this.message = message;
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }
}
