/*
 * Request fields for initialising an order: restaurant id, order type code and a recalculation
 * flag, with plain accessors and no validation.
 */
package com.food.delivery.model.params;

public class InitOrderParams {
    private String businessUid;//餐厅id
    private String orderType;//0-外卖；1-自提；12-预约
    /**
     * Starts at 1, so a caller that never calls setMix gets correct-on-error mode; setMix stores
     * any int unchecked.
     */
    private int mix = 1;//1-错误才修改金额，默认为1;0-不重新计算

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

    public int getMix() {
        return mix;
    }

    public void setMix(int mix) {
        this.mix = mix;
    }
}
