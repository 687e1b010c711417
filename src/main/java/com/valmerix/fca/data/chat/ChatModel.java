/*
 * Plain data holder that Gson fills from message JSON. @SerializedName maps snake_case keys such
 * as chat_id onto camelCase fields, and fields without the annotation match keys of the same name.
 * Being Serializable, it can be passed whole between components. Only type, message, userId and
 * created have getters here; every other field is written through its setter.
 */
package com.valmerix.fca.data.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One chat message: a chat table row, or the JSON of a realtime database message.
 */
public class ChatModel implements Serializable {

    private String id;
    private String name;
    /**
     * The only int field, so a missing JSON key leaves it at 0 rather than null.
     */
    private int type;
    @SerializedName("chat_id")
    private String chatId;
    private String body;
    private String email;
    private String message;
    @SerializedName("message_type")
    private String messageType;
    @SerializedName("chat_type")
    private String chatType;
    @SerializedName("media_thumb")
    private String mediaThumb;
    @SerializedName("media_server_url")
    private String mediaServerUrl;
    @SerializedName("media_local_url")
    private String mediaLocalUrl;
    @SerializedName("user_id")
    private String userId;
    /**
     * The field is spelled devicetype and is read from the key device_type.
     */
    @SerializedName("device_type")
    private String devicetype;
    @SerializedName("user_type")
    private String userType;
    /**
     * The field is spelled orderid but maps the key order_id, and the setter setOrderid follows
     * the field's spelling.
     */
    @SerializedName("order_id")
    private String orderid;
    /**
     * Coordinates are kept as text; nothing in this class parses them.
     */
    private String latitude;
    private String longitude;
    private String created;
    /**
     * A separate value from created: created has no annotation and maps the key "created", while
     * this field takes server_created_time.
     */
    @SerializedName("server_created_time")
    private String serverCreatedTime;
    private String modified;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setMediaThumb(String mediaThumb) {
        this.mediaThumb = mediaThumb;
    }

    public void setMediaServerUrl(String mediaServerUrl) {
        this.mediaServerUrl = mediaServerUrl;
    }

    public void setMediaLocalUrl(String mediaLocalUrl) {
        this.mediaLocalUrl = mediaLocalUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setServerCreatedTime(String serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
