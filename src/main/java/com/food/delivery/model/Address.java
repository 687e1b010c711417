/*
 * A plain bean of five strings and one int, with getters and setters and no logic. It is
 * Serializable so it can travel in an Intent extra. Any field added later must also be
 * serializable, or passing an Address fails.
 */
package com.food.delivery.model;

import java.io.Serializable;

/**
 * A delivery or pick-up address of the user; handed between screens as an extra.
 */
public class Address implements Serializable {
    private String fid;
    private String id;
    /**
     * A plain int flag. No code here gives meaning to its values, and it reads 0 when never set.
     */
    private int isSelf;
    private String address;
    private String conName;
    private String conTel;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConName() {
        return conName;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public String getConTel() {
        return conTel;
    }

    public void setConTel(String conTel) {
        this.conTel = conTel;
    }
}
