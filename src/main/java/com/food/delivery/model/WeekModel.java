package com.food.delivery.model;

/**
 * One day tab of the menu week; dayFlag marks the day that can be ordered for.
 */
public class WeekModel {
    private String title;
    private int week;
    private boolean dayFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isDayFlag() {
        return dayFlag;
    }

    public void setDayFlag(boolean dayFlag) {
        this.dayFlag = dayFlag;
    }
}
