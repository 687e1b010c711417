/*
 * One entry in MessageBox.list, which Api.messageInfoList returns as its data; each message
 * carries its time, title, content and a jump code.
 */
package com.food.delivery.model;

/**
 * One message; updateTime is epoch milliseconds as text, jumpType 3 opens the consume record.
 */
public class MessageInfo {
    /**
     * Epoch milliseconds kept as text, so parse it as a long before comparing or formatting it.
     */
    private String updateTime;
    private String title;
    private String content;
    private int jumpType;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
