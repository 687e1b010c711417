package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One stored check-in notification (restChecklist table).
 */
public class RestrListChekModel implements Serializable {

    private String id;
    private String order_id;
    private String message;
    private String order_no;
    private String type;
    private String checkin_id;
    private String timestamp;
    private String courier_name;
    private String courier_id;
    private String noti_id;
    private String userCheckInId;
    private String zone_name;
    private String resrauantcount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCourier_name() {
        return courier_name;
    }

    public void setCourier_name(String courier_name) {
        this.courier_name = courier_name;
    }

    public String getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(String courier_id) {
        this.courier_id = courier_id;
    }

    public String getNoti_id() {
        return noti_id;
    }

    public void setNoti_id(String noti_id) {
        this.noti_id = noti_id;
    }

    public String getUserCheckInId() {
        return userCheckInId;
    }

    public void setUserCheckInId(String userCheckInId) {
        this.userCheckInId = userCheckInId;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getResrauantcount() {
        return resrauantcount;
    }

    public void setResrauantcount(String resrauantcount) {
        this.resrauantcount = resrauantcount;
    }
}
