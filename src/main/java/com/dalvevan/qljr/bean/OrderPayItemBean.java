/*
 * Groups ordered products, as a list of OrderGoodsBean, for one shop or supplier, along with
 * status strings, boolean flags and an int flag. Every field is public and also has an accessor,
 * so writing the field directly or calling the setter has the same effect.
 */
package com.dalvevan.qljr.bean;

import java.util.List;

public class OrderPayItemBean {

    /**
     * 分单号
     */
    public String cartNo;
    //是否是保税商品
    public boolean isHwg;

    public String supplierOrderStatus;

    public String vendorOrderStatus;



    public String getVendorOrderStatus() {
        return vendorOrderStatus;
    }

    public void setVendorOrderStatus(String vendorOrderStatus) {
        this.vendorOrderStatus = vendorOrderStatus;
    }


    public String getSupplierOrderStatus() {
        return supplierOrderStatus;
    }

    public void setSupplierOrderStatus(String supplierOrderStatus) {
        this.supplierOrderStatus = supplierOrderStatus;
    }

    /**
     * An int flag, unlike the boolean fields, so it reads 0 when unset.
     */
    public int canConfirmAcceptNew;

    public int getCanConfirmAcceptNew() {
        return canConfirmAcceptNew;
    }

    public void setCanConfirmAcceptNew(int canConfirmAcceptNew) {
        this.canConfirmAcceptNew = canConfirmAcceptNew;
    }

    public boolean shopType;

    public boolean isShopType() {
        return shopType;
    }

    public void setShopType(boolean shopType) {
        this.shopType = shopType;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    /**
     * The boolean field isHwg gets the accessors isHwg() and setHwg(), so the field and its getter
     * share one name.
     */
    public boolean isHwg() {
        return isHwg;
    }

    public void setHwg(boolean hwg) {
        isHwg = hwg;
    }

    public String supplierCode;

    public String cShopName;

    /**
     * getItemList returns the stored reference, so changes made through it appear in this bean;
     * the list stays null until set.
     */
    public List<OrderGoodsBean> itemList;

    public List<OrderGoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderGoodsBean> itemList) {
        this.itemList = itemList;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getcShopName() {
        return cShopName;
    }

    public void setcShopName(String cShopName) {
        this.cShopName = cShopName;
    }
}
