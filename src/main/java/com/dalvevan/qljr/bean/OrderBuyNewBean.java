/*
 * Holds an order-buy result made of a product total, a list of OrderBuyParentBean groups and two
 * int values. The accessors only store and return, and unlike OrderBuyBean this class is not
 * Serializable.
 */
package com.dalvevan.qljr.bean;

import java.util.List;

public class OrderBuyNewBean {

    private double productAllPrice;

    /**
     * Stays null until setCart_goods_new is called.
     */
    private List<OrderBuyParentBean> cart_goods_new;

    /**
     * Both ints read 0 when unset, and nothing here keeps your_integral and order_max_integral in
     * any relation to each other.
     */
    private int your_integral;
    private int order_max_integral;
    public double getProductAllPrice() {
        return productAllPrice;
    }

    public void setProductAllPrice(double productAllPrice) {
        this.productAllPrice = productAllPrice;
    }

    public List<OrderBuyParentBean> getCart_goods_new() {
        return cart_goods_new;
    }

    public void setCart_goods_new(List<OrderBuyParentBean> cart_goods_new) {
        this.cart_goods_new = cart_goods_new;
    }

    public int getYour_integral() {
        return your_integral;
    }

    public void setYour_integral(int your_integral) {
        this.your_integral = your_integral;
    }

    public int getOrder_max_integral() {
        return order_max_integral;
    }

    public void setOrder_max_integral(int order_max_integral) {
        this.order_max_integral = order_max_integral;
    }
}
