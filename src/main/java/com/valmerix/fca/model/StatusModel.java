/*
 * Mutable result carrier filled through setters. It holds a from tag, a message, an approval flag
 * and a credit-block flag.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * The outcome of a call, told apart by from.
 */
public class StatusModel implements Serializable {

    private String from;
    private String message;
    /**
     * Primitive int, so an unset approval reads as 0. isCreditBlock is text and reads as null
     * until set.
     */
    private int isApproved;
    private String isCreditBlock;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public String getIsCreditBlock() {
        return isCreditBlock;
    }

    public void setIsCreditBlock(String isCreditBlock) {
        this.isCreditBlock = isCreditBlock;
    }
}
