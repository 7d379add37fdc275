/*
 * Serializable holder for one order-buy result: an error code and message, a success flag kept as
 * an int, price totals kept as doubles next to two prices kept as strings, several invoice options
 * kept as int flags, and two lists, one of cart items and one of cart groups. Every method is a
 * plain getter or setter, and none computes, checks or converts a value, so totals read back are
 * exactly what was set.
 */
package com.dalvevan.qljr.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBuyBean implements Serializable{

    /**
     * Declared explicitly so the serialized stream identity does not depend on the computed
     * default; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6442016780421112890L;

    private String errorCode;
    private String errorMessage;

    /**
     * An int rather than a boolean, and no method here maps its values, so callers decide which
     * numbers mean success.
     */
    private int isSuccess;

    private String mtisAbTest;

    private String powerFlag;

    /**
     * The totals are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004, and nothing here
     * rounds them.
     */
    private double productAllPrice;

    private double userPayAllPrice;

    /**
     * Unlike the other prices, sunpgkPrice and snShipCharge are strings, stored as received with
     * no parsing.
     */
    private String sunpgkPrice;

    private double totalDiscount;

    private double totalShipPrice;

    /**
     * The invoice flags are ints that read 0 when never set, so an unset flag cannot be told apart
     * from an explicit 0.
     */
    private int canUseNoInvoice;

    private String snShipCharge;

    private int canUseEleInvoice;

    private int eleInvoiceIsDefault;

    private int invoiceReGz;

    private int canUseAddExtInvoice;

    /**
     * The list is public as well as reachable through getItemList and setItemList, and the getter
     * returns the stored reference, so changes made through it appear in this bean.
     */
    public List<ShopCarItemBean> itemList;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMtisAbTest() {
        return mtisAbTest;
    }

    public void setMtisAbTest(String mtisAbTest) {
        this.mtisAbTest = mtisAbTest;
    }

    public String getPowerFlag() {
        return powerFlag;
    }

    public void setPowerFlag(String powerFlag) {
        this.powerFlag = powerFlag;
    }

    public double getProductAllPrice() {
        return productAllPrice;
    }

    public void setProductAllPrice(double productAllPrice) {
        this.productAllPrice = productAllPrice;
    }

    public double getUserPayAllPrice() {
        return userPayAllPrice;
    }

    public void setUserPayAllPrice(double userPayAllPrice) {
        this.userPayAllPrice = userPayAllPrice;
    }

    public String getSunpgkPrice() {
        return sunpgkPrice;
    }

    public void setSunpgkPrice(String sunpgkPrice) {
        this.sunpgkPrice = sunpgkPrice;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getTotalShipPrice() {
        return totalShipPrice;
    }

    public void setTotalShipPrice(double totalShipPrice) {
        this.totalShipPrice = totalShipPrice;
    }

    public String getSnShipCharge() {
        return snShipCharge;
    }

    public void setSnShipCharge(String snShipCharge) {
        this.snShipCharge = snShipCharge;
    }

    public int getCanUseNoInvoice() {
        return canUseNoInvoice;
    }

    public void setCanUseNoInvoice(int canUseNoInvoice) {
        this.canUseNoInvoice = canUseNoInvoice;
    }

    public int getCanUseEleInvoice() {
        return canUseEleInvoice;
    }

    public void setCanUseEleInvoice(int canUseEleInvoice) {
        this.canUseEleInvoice = canUseEleInvoice;
    }

    public int getEleInvoiceIsDefault() {
        return eleInvoiceIsDefault;
    }

    public void setEleInvoiceIsDefault(int eleInvoiceIsDefault) {
        this.eleInvoiceIsDefault = eleInvoiceIsDefault;
    }

    public int getInvoiceReGz() {
        return invoiceReGz;
    }

    public void setInvoiceReGz(int invoiceReGz) {
        this.invoiceReGz = invoiceReGz;
    }

    public int getCanUseAddExtInvoice() {
        return canUseAddExtInvoice;
    }

    public void setCanUseAddExtInvoice(int canUseAddExtInvoice) {
        this.canUseAddExtInvoice = canUseAddExtInvoice;
    }

    public List<ShopCarItemBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShopCarItemBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * cShopList is also public and is declared after the other accessors; the getter returns the
     * same list object that was set.
     */
    public List<ShopCarGroupBean> cShopList;

    public List<ShopCarGroupBean> getcShopList() {
        return cShopList;
    }

    public void setcShopList(List<ShopCarGroupBean> cShopList) {
        this.cShopList = cShopList;
    }
}
