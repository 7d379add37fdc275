package com.dalvevan.qljr.bean;

import java.util.List;

/**
 * A shop search answer: a page of shops and how many shops matched.
 */
public class ShopBean {

	private List<ShopDetailBean> goodsList;
	private int totalCount;

	public List<ShopDetailBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ShopDetailBean> goodsList) {
		this.goodsList = goodsList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
