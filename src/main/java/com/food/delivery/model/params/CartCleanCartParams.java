/*
 * Carries only the merchant code that identifies which cart to clear.
 */
package com.food.delivery.model.params;

public class CartCleanCartParams {
    private String businessUid;//商家code

    public String getBusinessUid() {
        return businessUid;
    }

    public void setBusinessUid(String businessUid) {
        this.businessUid = businessUid;
    }

}
