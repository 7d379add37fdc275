/*
 * Groups OrderBuyItemBean entries under a public cShopName. Only goodlist has accessors, and its
 * getter returns the stored list itself.
 */
package com.dalvevan.qljr.bean;

import java.util.List;

public class OrderBuyParentBean {

    public String cShopName;

    private List<OrderBuyItemBean> goodlist;

    public List<OrderBuyItemBean> getGoodlist() {
        return goodlist;
    }

    public void setGoodlist(List<OrderBuyItemBean> goodlist) {
        this.goodlist = goodlist;
    }
}
