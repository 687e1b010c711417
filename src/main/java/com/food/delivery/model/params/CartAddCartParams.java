/*
 * Request fields for adding a product to a merchant's cart: merchant code, product code, product
 * type code and quantity. All four are plain strings with get/set access and no validation, so
 * null, empty or non-numeric values pass through unchanged.
 */
package com.food.delivery.model.params;

public class CartAddCartParams {
    private String businessUid;//商家code
    private String productCode;//商品code
    private String supplierProductType;//商品类型（0：普通 1：限时优惠 2：限时优惠减半 3:预付）
    /**
     * The quantity stays a String here; nothing in this class parses it or checks its range.
     */
    private String productNum;//商品数量


    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }


    public String getSupplierProductType() {
        return supplierProductType;
    }

    public void setSupplierProductType(String supplierProductType) {
        this.supplierProductType = supplierProductType;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }
}
