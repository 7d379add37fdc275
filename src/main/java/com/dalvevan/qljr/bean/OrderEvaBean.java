/*
 * Plain data holder pairing an order's id with the list of its items awaiting review. The list is
 * whatever was set and is null if never set.
 */
package com.dalvevan.qljr.bean;

import java.util.List;

/**
 * An order with its items still to review.
 */
public class OrderEvaBean {

	private String orderId;
	private List<OrderEvaItemBean> orderItemList;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public List<OrderEvaItemBean> getOrderItemList() {
		return orderItemList;
	}

	public void setOrderItemList(List<OrderEvaItemBean> orderItemList) {
		this.orderItemList = orderItemList;
	}
}
