package com.food.delivery.model;

import java.util.List;

/**
 * A page of messages and the server time to remember as the last read time.
 */
public class MessageBox {
    private String systemTime;
    private List<MessageInfo> list;

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public List<MessageInfo> getList() {
        return list;
    }

    public void setList(List<MessageInfo> list) {
        this.list = list;
    }
}
