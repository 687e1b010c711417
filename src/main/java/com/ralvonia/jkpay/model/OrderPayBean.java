/*
 * Holds the WeChat app-pay fields exactly as the server sends them, parsed by fastjson through the
 * setters. WxPayEx copies them one to one into a PayReq, using its own app id constant when appid
 * is empty.
 */
package com.ralvonia.jkpay.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The server's WeChat app-pay parameters (the pay payload of orderPay and rechargePay).
 */
public class OrderPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * 'package' is a Java keyword, so the JSON key of that name is mapped to packageValue here.
     */
    @JSONField(name = "package")
    private String packageValue;
    private String noncestr;
    /**
     * Kept as text, as the PayReq field it feeds is a string.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
