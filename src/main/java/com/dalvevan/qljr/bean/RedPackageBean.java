/*
 * Holds one record of string fields for identifiers, names, dates, rules, coupon types and a shop,
 * plus a single double, remainingamount. Every method is a getter or setter that stores or returns
 * its value unchanged, with no parsing of dates or amounts.
 */
package com.dalvevan.qljr.bean;

public class RedPackageBean {

    /**
     * 红包流水号
     */
    private String serialNumber;
    private String name;

    /**
     * startDate and endDate are plain strings with no parsing and no ordering check, so an endDate
     * earlier than startDate is accepted as is.
     */
    private String startDate;

    private String endDate;

    /**
     * strParValue is a string while remainingamount is a double, and nothing here relates the two
     * or converts one into the other.
     */
    private String strParValue;

    private String statusName;

    private String useRule;

    private String ticketCategory;

    private String couponTemplateDesc;

    private String vendorCode;

    private String shopName;

    /**
     * Reads 0.0 when never set, so an unset value cannot be told apart from a remaining amount of
     * zero.
     */
    private double remainingamount;

    /**
     * couponType and couponTypeName are independent fields, so setting one leaves the other
     * unchanged.
     */
    private String couponType;

    private String couponInitiator;

    private String couponRuleId;

    private String couponTypeName;

    /**
     * Like the other identifiers, couponTmpId is a string kept exactly as set; nothing here checks
     * its format or ties it to couponRuleId.
     */
    private String couponTmpId;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStrParValue() {
        return strParValue;
    }

    public void setStrParValue(String strParValue) {
        this.strParValue = strParValue;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getTicketCategory() {
        return ticketCategory;
    }

    public void setTicketCategory(String ticketCategory) {
        this.ticketCategory = ticketCategory;
    }

    public String getCouponTemplateDesc() {
        return couponTemplateDesc;
    }

    public void setCouponTemplateDesc(String couponTemplateDesc) {
        this.couponTemplateDesc = couponTemplateDesc;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getRemainingamount() {
        return remainingamount;
    }

    public void setRemainingamount(double remainingamount) {
        this.remainingamount = remainingamount;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponInitiator() {
        return couponInitiator;
    }

    public void setCouponInitiator(String couponInitiator) {
        this.couponInitiator = couponInitiator;
    }

    public String getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(String couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getCouponTmpId() {
        return couponTmpId;
    }

    public void setCouponTmpId(String couponTmpId) {
        this.couponTmpId = couponTmpId;
    }

    /**
     * The statusName accessors sit last even though the field is declared near the top; the value
     * is stored exactly as given.
     */
    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
