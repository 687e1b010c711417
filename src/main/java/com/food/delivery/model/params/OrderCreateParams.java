package com.food.delivery.model.params;

/**
 * Request fields for creating an order from one restaurant's cart; pwd is the MD5 of the pay password.
 */
public class OrderCreateParams {
    private String addressFid;
    private String businessUid;
    private String orderType;
    private String pwd;

    public String getAddressFid() {
        return addressFid;
    }

    public void setAddressFid(String addressFid) {
        this.addressFid = addressFid;
    }

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
