/*
 * Request fields for removing a product from a merchant's cart. It has the same four string fields
 * as the add request, with plain accessors and no validation or parsing.
 */
package com.food.delivery.model.params;

public class CartDelCartParams {
    private String businessUid;//商家code
    private String productCode;//商品code
    /**
     * Same product type code as in the add request; this class does not restrict or check its
     * value.
     */
    private String supplierProductType;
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
