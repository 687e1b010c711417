/*
 * Mutable holder that groups a user's info, a draw balance, two time strings with an int time
 * value, order flag and type, a supplier code, a list of time entries, and a week number with a
 * list of week entries. It only stores and returns values. Setters keep the references they are
 * given without copying, so list objects are shared with whoever passed them in. toString renders
 * every field as text.
 */
package com.food.delivery.model;

import java.util.List;

public class IndexBean {
    private UserInfo userInfo;
    private int drawBalance;
    private String timeTitle;
    private String timeMsg;
    /**
     * Stored as a plain int; nothing here bounds it or changes it over time.
     */
    private int timeLast;
    private boolean orderFlag;
    private int orderType;
    private String supplierCode;
    /**
     * Null until setTimeList is called, so readers should expect null as well as an empty list.
     */
    private List<TimeModel> timeList;
    /**
     * An int with no range check here, and nothing ties it to the contents of dayList.
     */
    private int week;
    private List<WeekModel> dayList;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(int drawBalance) {
        this.drawBalance = drawBalance;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public int getTimeLast() {
        return timeLast;
    }

    public void setTimeLast(int timeLast) {
        this.timeLast = timeLast;
    }

    public boolean isOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public List<TimeModel> getTimeList() {
        return timeList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getTimeList.
     */
    public void setTimeList(List<TimeModel> timeList) {
        this.timeList = timeList;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public List<WeekModel> getDayList() {
        return dayList;
    }

    /**
     * Same sharing as setTimeList: the given list is stored, not copied.
     */
    public void setDayList(List<WeekModel> dayList) {
        this.dayList = dayList;
    }

    @Override
    public String toString() {
        // Concatenates every field. Null fields print as "null", and nested objects and lists
        // print through their own toString, so the output depends on TimeModel, WeekModel and
        // UserInfo.
        return "IndexBean{" +
                "userInfo=" + userInfo +
                ", drawBalance=" + drawBalance +
                ", timeTitle='" + timeTitle + '\'' +
                ", timeMsg='" + timeMsg + '\'' +
                ", timeLast=" + timeLast +
                ", orderFlag=" + orderFlag +
                ", orderType=" + orderType +
                ", supplierCode='" + supplierCode + '\'' +
                ", timeList=" + timeList +
                ", week=" + week +
                ", dayList=" + dayList +
                '}';
    }
}
