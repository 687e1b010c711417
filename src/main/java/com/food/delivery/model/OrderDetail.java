/*
 * Bundles one order's entity, its money breakdown as an OrderMoney, its goods list and a
 * payment-info string. Each is stored and returned by reference through plain getters and setters,
 * with no validation.
 */
package com.food.delivery.model;

import java.util.List;

public class OrderDetail {
	private Order orderEntity;
	private OrderMoney orderMoneyEntity;
	/**
	 * Null until setList is called; it holds the caller's list, not a copy.
	 */
	private List<OrderGoods> list;
	//微信支付信息
	private String payInfo;

	public Order getOrderEntity() {
		return orderEntity;
	}

	public void setOrderEntity(Order orderEntity) {
		this.orderEntity = orderEntity;
	}

	public OrderMoney getOrderMoneyEntity() {
		return orderMoneyEntity;
	}

	public void setOrderMoneyEntity(OrderMoney orderMoneyEntity) {
		this.orderMoneyEntity = orderMoneyEntity;
	}

	public List<OrderGoods> getList() {
		return list;
	}

	public void setList(List<OrderGoods> list) {
		this.list = list;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}
	
	
}
