/*
 * Holds one order's amount breakdown, identified by orderSn, with every amount kept as a String,
 * from the goods total to the balance and the password-free limit. Unlike
 * InitOrderBean.OrderMoneyBean, which uses int fields, nothing here parses or formats values.
 * Values come back exactly as set, so any arithmetic needs callers to parse them and handle null
 * or malformed text.
 */
package com.food.delivery.model;

public class OrderMoney {
	/**
	 * 订单编号
	 */
	private String orderSn;
	/**
	 * 订单商品总额
	 */
	private String sumMoney;
	/**
	 * 优惠券抵减额
	 */
	private String couponMoney;
	/**
	 * 订单节省多少钱
	 */
	private String discountMoney;
	/**
	 * 订单使用多少红贝抵扣
	 */
	private String redMoney;
	/**
	 * 订单还需要多少钱才能付款
	 */
	private String needPay;
	/**
	 * 订单还需多少微信支付
	 */
	private String payMoney;
	/**
	 * 订单需要多少余额支付
	 */
	private String payBalance;
	/**
	 * 免密额度
	 */
	private String carryMoney;

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * Returns the raw text. Comparing two amounts as strings orders them by character, so "9"
	 * sorts after "10".
	 */
	public String getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(String couponMoney) {
		this.couponMoney = couponMoney;
	}

	public String getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(String discountMoney) {
		this.discountMoney = discountMoney;
	}

	public String getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(String redMoney) {
		this.redMoney = redMoney;
	}

	/**
	 * Not derived from the other amounts; it is whatever string was last set, or null.
	 */
	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayBalance() {
		return payBalance;
	}

	public void setPayBalance(String payBalance) {
		this.payBalance = payBalance;
	}

	/**
	 * A String like the rest, so comparing it with needPay first needs both values parsed to
	 * numbers.
	 */
	public String getCarryMoney() {
		return carryMoney;
	}

	public void setCarryMoney(String carryMoney) {
		this.carryMoney = carryMoney;
	}

}
