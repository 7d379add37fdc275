/*
 * Holds one cart response from a service: status text (success flag, logon status, error message
 * and code), money totals, a flat item list and the same kind of items grouped by shop, where each
 * group carries its own item list. Every method is a plain getter or setter, and no field is
 * worked out from another. Totals such as productAllPrice and userPayAllPrice therefore match the
 * item lists only if whoever fills the object keeps them in step. Amounts come in two forms:
 * doubles for the two price totals and text for the charge, discount and limit fields.
 */
package com.dalvevan.qljr.bean;

import java.util.List;

/**
 * 购物车订单商品
 */

public class ShopCarBean
{
    //返回成功标识
    private String isSuccess;
    //返回状态值
    private String logonStatus;
    //返回的错误信息
    private String errorMessage;
    //返回的错误码信息
    private String errorCode;
    //购物车中商品总件数
    private Object totalQuantity;
    //总商品价格
    private double productAllPrice;
    //用户需要支付的总价
    private double userPayAllPrice;
    //总运费
    private String totalShipCharge;
    /**
     * Kept as text like the other charge fields, so any number format the source sends is stored
     * as is and must be parsed before any arithmetic.
     */
    private String sunpgkPrice;
    //节省了多少钱
    private String totalDiscount;
    //优惠卷描述
    private String promotionDesc;
    //是否同城
    private String inSameCity;
    //中台返回运费
    private String snTotalShipPrice;
    //订单金额限制值
    private String limitedAmount;
    /**
     * Held as a plain string and passed through its getter and setter unchanged.
     */
    private String abtest;
    //商品列表
    private List<ShopCarItemBean> itemList;
    //按店铺分组的商品列表
    public List<ShopCarGroupBean> cShopList;
    //下架商品
    private String missItemId;

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getLogonStatus()
    {
        return logonStatus;
    }

    public void setLogonStatus(String logonStatus)
    {
        this.logonStatus = logonStatus;
    }

    public String getMissItemId()
    {
        return missItemId;
    }

    public void setMissItemId(String missItemId)
    {
        this.missItemId = missItemId;
    }

    /**
     * The flag is text, not a boolean, so callers must compare it by content with equals rather
     * than with == or a boolean test.
     */
    public String getIsSuccess()
    {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    /**
     * Declared as Object, so the value may be a number, a string or null, and callers must check
     * its type before treating it as a count.
     */
    public Object getTotalQuantity()
    {
        return totalQuantity;
    }

    public void setTotalQuantity(Object totalQuantity)
    {
        this.totalQuantity = totalQuantity;
    }

    /**
     * A primitive double that reads 0.0 when never set, so an unset total cannot be told apart
     * from a real zero, unlike the String amounts, which stay null.
     */
    public double getProductAllPrice()
    {
        return productAllPrice;
    }

    public void setProductAllPrice(double productAllPrice)
    {
        this.productAllPrice = productAllPrice;
    }

    /**
     * Same rule as the product total: 0.0 both for "not filled" and for "nothing to pay".
     */
    public double getUserPayAllPrice()
    {
        return userPayAllPrice;
    }

    public void setUserPayAllPrice(double userPayAllPrice)
    {
        this.userPayAllPrice = userPayAllPrice;
    }

    /**
     * Text, so summing shipping with the double totals needs a parse first, which fails on null or
     * a non-numeric value.
     */
    public String getTotalShipCharge()
    {
        return totalShipCharge;
    }

    public void setTotalShipCharge(String totalShipCharge)
    {
        this.totalShipCharge = totalShipCharge;
    }

    public String getSunpgkPrice()
    {
        return sunpgkPrice;
    }

    public void setSunpgkPrice(String sunpgkPrice)
    {
        this.sunpgkPrice = sunpgkPrice;
    }

    public String getTotalDiscount()
    {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount)
    {
        this.totalDiscount = totalDiscount;
    }

    public String getPromotionDesc()
    {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc)
    {
        this.promotionDesc = promotionDesc;
    }

    public String getInSameCity()
    {
        return inSameCity;
    }

    public void setInSameCity(String inSameCity)
    {
        this.inSameCity = inSameCity;
    }

    public String getSnTotalShipPrice()
    {
        return snTotalShipPrice;
    }

    public void setSnTotalShipPrice(String snTotalShipPrice)
    {
        this.snTotalShipPrice = snTotalShipPrice;
    }

    public String getLimitedAmount()
    {
        return limitedAmount;
    }

    public void setLimitedAmount(String limitedAmount)
    {
        this.limitedAmount = limitedAmount;
    }

    public String getAbtest()
    {
        return abtest;
    }

    public void setAbtest(String abtest)
    {
        this.abtest = abtest;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean's list too.
     */
    public List<ShopCarItemBean> getItemList()
    {
        return itemList;
    }

    public void setItemList(List<ShopCarItemBean> itemList)
    {
        this.itemList = itemList;
    }

    /**
     * The field is also public, so code can read or replace the grouped list without going through
     * this getter or its setter; both routes share the same reference.
     */
    public List<ShopCarGroupBean> getcShopList()
    {
        return cShopList;
    }

    public void setcShopList(List<ShopCarGroupBean> cShopList)
    {
        this.cShopList = cShopList;
    }
}
