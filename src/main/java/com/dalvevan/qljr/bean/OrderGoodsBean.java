/*
 * Holds one ordered product line: ids, a name, an int quantity, a double unit price, a status
 * string, one boolean and two int flags, and several strings. Every method is a getter or setter
 * only. The class supports neither Parcelable nor Serializable, and nothing here derives a line
 * total from quantity and itemPrice.
 */
package com.dalvevan.qljr.bean;

public class OrderGoodsBean {

    private String orderItemId;

    private String productCode;

    private String productId;

    private String productName;

    /**
     * Any line total a caller computes uses double arithmetic, so quantity 3 at itemPrice 0.1
     * yields 0.30000000000000004 unless the caller rounds it.
     */
    private int quantity;

    private double itemPrice;

    private String omsStatus;

    /**
     * Follows the bean convention for booleans, so the getter is isFinishAccept rather than
     * getFinishAccept.
     */
    private boolean finishAccept;

    /**
     * canComment and canShow are ints that read 0 when unset, so an unset flag cannot be told
     * apart from an explicit 0.
     */
    private int canComment;

    private int canShow;

    /**
     * These accessors come before the field they use; declaration order has no effect in Java.
     */
    public String getStoreScoresOrNot() {
        return storeScoresOrNot;
    }

    public void setStoreScoresOrNot(String storeScoresOrNot) {
        this.storeScoresOrNot = storeScoresOrNot;
    }

    private String storeScoresOrNot;

    /**
     * The field and both of its accessors share this exact spelling, so a rename has to change all
     * three together.
     */
    private String productRviewId;

    private String special;

    /**
     * errorContent is stored exactly as given; no other field sets or clears it.
     */
    private String errorContent;

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    private String goods_thumb;

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getOmsStatus() {
        return omsStatus;
    }

    public void setOmsStatus(String omsStatus) {
        this.omsStatus = omsStatus;
    }

    public boolean isFinishAccept() {
        return finishAccept;
    }

    public void setFinishAccept(boolean finishAccept) {
        this.finishAccept = finishAccept;
    }

    public int getCanComment() {
        return canComment;
    }

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public int getCanShow() {
        return canShow;
    }

    public void setCanShow(int canShow) {
        this.canShow = canShow;
    }

    public String getProductRviewId() {
        return productRviewId;
    }

    public void setProductRviewId(String productRviewId) {
        this.productRviewId = productRviewId;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

}
