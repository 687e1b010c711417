/*
 * Holds the fields of one meal pick-up record, with plain getters and setters and no logic. Both
 * statuses are raw ints that read 0 when never set, so a missing linkStatus does not read as 1.
 */
package com.food.delivery.model;

/**
 * Where to take an order's meal: the cabinet, its cell and whether the cabinet is online (linkStatus 1).
 */
public class BuffetInfo {
    private String addressFull;
    private String buffetFid;
    private String cellSn;
    /**
     * orderStatus is stored as received; no code here interprets its values.
     */
    private int orderStatus;
    private int linkStatus;

    public String getAddressFull() {
        return addressFull;
    }

    public void setAddressFull(String addressFull) {
        this.addressFull = addressFull;
    }

    public String getBuffetFid() {
        return buffetFid;
    }

    public void setBuffetFid(String buffetFid) {
        this.buffetFid = buffetFid;
    }

    public String getCellSn() {
        return cellSn;
    }

    public void setCellSn(String cellSn) {
        this.cellSn = cellSn;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }
}
