/*
 * Mutable holder for order data: user info, an amount breakdown, a product list, an address list,
 * a must-enter-password flag and an account balance. Two nested static classes model its parts:
 * ListBean is one product line, and OrderMoneyBean holds the order's amounts. Every member is a
 * plain field with a getter and setter. Nothing here computes totals or checks that the amounts
 * agree. Setters keep the caller's list references without copying them.
 */
package com.food.delivery.model;

import java.util.List;

public class InitOrderBean {

    //用户信息
    private UserInfo user;
    //订单信息
    private OrderMoneyBean orderMoney;
    //商品信息
    private List<ListBean> list;
    //商品地址
    private List<Address> addressList;
    //是否强制输入密码
    private boolean needPwd;
    //帐户余额
    private int drawBalance;

    /**
     * An int, like every amount in OrderMoneyBean except payMoney; no unit conversion happens
     * here.
     */
    public int getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(int drawBalance) {
        this.drawBalance = drawBalance;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public OrderMoneyBean getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(OrderMoneyBean orderMoney) {
        this.orderMoney = orderMoney;
    }

    /**
     * Returns null if setList was never called; otherwise it returns the same list object passed
     * to setList.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same rules as getList: null until set, and shared with the caller rather than copied.
     */
    public List<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    /**
     * False unless setNeedPay is called; it is separate from any password flag on the nested
     * classes.
     */
    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    /**
     * One product line of the order: an id, an order number, product name, type, code, quantity
     * and price. No method here multiplies quantity by price, so any line total is computed
     * elsewhere.
     */
    public static class ListBean {

        /**
         * Typed Object rather than a number or string, so its runtime type is whatever was set.
         * Callers must check it before casting.
         */
        private Object id;
        private String orderSn;
        private String productName;
        private int productType;
        private int productCode;
        private int productNum;
        /**
         * Stored as an int with no unit or rounding applied here. With productNum 3 and
         * productPrice 250, for example, no field holds the product 750.
         */
        private int productPrice;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getProductCode() {
            return productCode;
        }

        public void setProductCode(int productCode) {
            this.productCode = productCode;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(int productPrice) {
            this.productPrice = productPrice;
        }
    }

    /**
     * Amount breakdown for one order, identified by orderSn. Every amount is an int except
     * payMoney, which is an Object. Nothing here checks that values such as sumMoney,
     * discountMoney, couponMoney, redMoney and needPay agree with each other.
     */
    public static class OrderMoneyBean {
        //优惠券抵扣金额
        private int couponMoney;
        //商品总折扣
        private int discountMoney;
        //订单编码
        private String orderSn;
        //需要支付的金额
        private Object payMoney;
        //商品红贝抵扣金额
        private int redMoney;
        //余额支付金额
        private int payBalance;
        //商品总金额
        private int sumMoney;
        //实际支付金额
        private int needPay;
        //免密支付额度
        private int carryMoney;

        /**
         * Returned as set; nothing here compares it with needPay or payBalance.
         */
        public int getCarryMoney() {
            return carryMoney;
        }

        public void setCarryMoney(int carryMoney) {
            this.carryMoney = carryMoney;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public int getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(int discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        /**
         * Returns an Object, unlike the int amounts around it. Callers need to check its runtime
         * type, and it is null until setPayMoney is called.
         */
        public Object getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(Object payMoney) {
            this.payMoney = payMoney;
        }

        public int getRedMoney() {
            return redMoney;
        }

        public void setRedMoney(int redMoney) {
            this.redMoney = redMoney;
        }

        public int getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(int payBalance) {
            this.payBalance = payBalance;
        }

        public int getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(int sumMoney) {
            this.sumMoney = sumMoney;
        }

        /**
         * Returned exactly as stored; no method here derives it from the other amounts.
         */
        public int getNeedPay() {
            return needPay;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }
    }

}
