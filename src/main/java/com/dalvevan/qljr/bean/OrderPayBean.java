package com.dalvevan.qljr.bean;

import java.util.List;

/**
 * The payment-state view of an order, including merge-pay and the djt fields. It holds only what
 * was set on it and derives nothing.
 */
public class OrderPayBean {

    /**
     * pay_status is an int and is 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int pay_status;
    private String pay_online;

    /**
     * The prepayAmount accessors sit above the field they use.
     */
    public double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(double prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    /**
     * A double, so it defaults to 0.0 when absent.
     */
    private double prepayAmount;

    public String getPay_online() {
        return pay_online;
    }

    public void setPay_online(String pay_online) {
        this.pay_online = pay_online;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public List<OrderPayItemBean> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(List<OrderPayItemBean> supplierList) {
        this.supplierList = supplierList;
    }

    /**
     * Public as well as exposed through accessors. Callers may replace or mutate the list
     * directly.
     */
    public List<OrderPayItemBean> supplierList;

    /**
     * The shipping total is a double while lastUpdate stays raw text. No date parsing happens
     * here.
     */
    private double totalShipPrice;
    private String lastUpdate;

    /**
     * 是否可以确认收货
     */
    private boolean canConfirmAccept;
    /**
     * 是否可以查看物流
     */
    private boolean canCheckLogistics;
    /**
     * 是否可以再次购买
     */
    private String canTwiceBuy;
    /**
     * 是否可以合并支付
     */
    private String canMerchantOrder;
    /**
     * 合并支付订单号
     */
    private String ormOrder;
    /**
     * 抵金条取消订单拿来的唯一标识
     */
    private String djtOrder;
    /**
     * 抵金条的总金额
     */
    private String djtAmt;
    /**
     * 抵金条剩余金额
     */
    private String djtRemain;
    /**
     * 当前订单是否有抵金条活动
     */
    private String djtOrderStatus;
    /**
     * 当前订单抵金条活动ID
     */
    private String djtActivityId;
    /**
     * 抵金条抵扣时间的结束日期
     */
    private String djtEndTime;
    /**
     * 抵金条剩余金额的结束日期
     */
    private String djtRemainEndTime;

    /**
     * Gets the value of totalShipPrice.
     *
     * @return the value of totalShipPrice
     */
    public double getTotalShipPrice() {
        return totalShipPrice;
    }

    /**
     * Sets the totalShipPrice.
     * <p>You can use getTotalShipPrice() to get the value of totalShipPrice</p>
     */
    public void setTotalShipPrice(double totalShipPrice) {
        this.totalShipPrice = totalShipPrice;
    }

    /**
     * Gets the value of ormOrder.
     *
     * @return the value of ormOrder
     */
    public String getOrmOrder() {
        return ormOrder;
    }

    /**
     * Sets the ormOrder.
     * <p>You can use getOrmOrder() to get the value of ormOrder</p>
     */
    public void setOrmOrder(String ormOrder) {
        this.ormOrder = ormOrder;
    }

    /**
     * Gets the value of canMerchantOrder.
     *
     * @return the value of canMerchantOrder
     */
    public String getCanMerchantOrder() {
        return canMerchantOrder;
    }

    /**
     * Sets the canMerchantOrder.
     * <p>You can use getCanMerchantOrder() to get the value of canMerchantOrder</p>
     */
    public void setCanMerchantOrder(String canMerchantOrder) {
        this.canMerchantOrder = canMerchantOrder;
    }

    /**
     * Gets the value of canTwiceBuy.
     *
     * @return the value of canTwiceBuy
     */
    public String getCanTwiceBuy() {
        return canTwiceBuy;
    }

    /**
     * Sets the canTwiceBuy.
     * <p>You can use getCanTwiceBuy() to get the value of canTwiceBuy</p>
     */
    public void setCanTwiceBuy(String canTwiceBuy) {
        this.canTwiceBuy = canTwiceBuy;
    }

    /**
     * Gets the value of canConfirmAccept.
     *
     * @return the value of canConfirmAccept
     */
    public boolean isCanConfirmAccept() {
        return canConfirmAccept;
    }

    /**
     * Sets the canConfirmAccept.
     * <p>You can use isCanConfirmAccept() to get the value of canConfirmAccept</p>
     */
    public void setCanConfirmAccept(boolean canConfirmAccept) {
        this.canConfirmAccept = canConfirmAccept;
    }

    /**
     * Gets the value of order_sn.
     *
     * @return the value of order_sn
     */
    public String getOrder_sn() {
        // order_sn and orderId are separate fields with separate accessors. Setting one does not
        // affect the other.
        return order_sn;
    }

    /**
     * Sets the order_sn.
     * <p>You can use getOrder_sn() to get the value of order_sn</p>
     */
    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    /**
     * Gets the value of orderId.
     *
     * @return the value of orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Sets the orderId.
     * <p>You can use getOrderId() to get the value of orderId</p>
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows this because fields
     * are not bound by declaration order.
     */
    private String order_sn;

    private String orderId;

    /**
     * lastUpdate is returned unchanged, in the format it was given.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isCanCheckLogistics() {
        return canCheckLogistics;
    }

    public void setCanCheckLogistics(boolean canCheckLogistics) {
        this.canCheckLogistics = canCheckLogistics;
    }

    /**
     * Gets the value of djtOrder.
     *
     * @return the value of djtOrder
     */
    public String getDjtOrder() {
        return djtOrder;
    }

    /**
     * Sets the djtOrder.
     * <p>You can use getDjtOrder() to get the value of djtOrder</p>
     */
    public void setDjtOrder(String djtOrder) {
        this.djtOrder = djtOrder;
    }

    /**
     * Gets the value of djtAmt.
     *
     * @return the value of djtAmt
     */
    public String getDjtAmt() {
        return djtAmt;
    }

    /**
     * Sets the djtAmt.
     * <p>You can use getDjtAmt() to get the value of djtAmt</p>
     */
    public void setDjtAmt(String djtAmt) {
        this.djtAmt = djtAmt;
    }

    /**
     * Gets the value of djtRemain.
     *
     * @return the value of djtRemain
     */
    public String getDjtRemain() {
        return djtRemain;
    }

    /**
     * Sets the djtRemain.
     * <p>You can use getDjtRemain() to get the value of djtRemain</p>
     */
    public void setDjtRemain(String djtRemain) {
        this.djtRemain = djtRemain;
    }

    /**
     * Gets the value of djtOrderStatus.
     *
     * @return the value of djtOrderStatus
     */
    public String getDjtOrderStatus() {
        return djtOrderStatus;
    }

    /**
     * Sets the djtOrderStatus.
     * <p>You can use getDjtOrderStatus() to get the value of djtOrderStatus</p>
     */
    public void setDjtOrderStatus(String djtOrderStatus) {
        this.djtOrderStatus = djtOrderStatus;
    }

    /**
     * Gets the value of djtActivityId.
     *
     * @return the value of djtActivityId
     */
    public String getDjtActivityId() {
        return djtActivityId;
    }

    /**
     * Sets the djtActivityId.
     * <p>You can use getDjtActivityId() to get the value of djtActivityId</p>
     */
    public void setDjtActivityId(String djtActivityId) {
        this.djtActivityId = djtActivityId;
    }

    /**
     * Gets the value of djtEndTime.
     *
     * @return the value of djtEndTime
     */
    public String getDjtEndTime() {
        return djtEndTime;
    }

    /**
     * Sets the djtEndTime.
     * <p>You can use getDjtEndTime() to get the value of djtEndTime</p>
     */
    public void setDjtEndTime(String djtEndTime) {
        this.djtEndTime = djtEndTime;
    }

    /**
     * Gets the value of djtRemainEndTime.
     *
     * @return the value of djtRemainEndTime
     */
    public String getDjtRemainEndTime() {
        return djtRemainEndTime;
    }

    /**
     * Sets the djtRemainEndTime.
     * <p>You can use getDjtRemainEndTime() to get the value of djtRemainEndTime</p>
     */
    public void setDjtRemainEndTime(String djtRemainEndTime) {
        this.djtRemainEndTime = djtRemainEndTime;
    }
}
