/*
 * Carries one cart line: product and SKU identifiers, name, prices, quantity, activity and
 * promotion data, delivery and city, several server flags, messages and a thumbnail. Almost every
 * value is kept as text, so flags such as "0" and "1" must be compared as strings. Two separate
 * selection states exist: isChecked, filled from the server as 0 or 1, and select, a local
 * boolean. No accessor links the two, so code that changes one must update the other itself if
 * they are meant to agree.
 */
package com.dalvevan.qljr.bean;

import java.io.Serializable;

/**
 * 购物车商品 单项
 */

public class ShopCarItemBean implements Serializable
{
    /**
     * A fixed version id keeps saved or passed items readable across changes to methods; altering
     * it breaks loading of copies written before.
     */
    private static final long serialVersionUID = 248649838964650867L;
    //商品编码
    private String productId;
    private String orderItemId;
    //sku id
    private String catentryId;
    //sku 编号
    private String partNumber;
    private String productName;
    //原价
    private String itemPrice;
    //网络价
    private String webPrice;
    //商品数量
    private int quantity;
    //活动id
    private String actId;
    //活动商品数量
    private String actCount;
    //城市id
    private String cityId;
    //城市名
    private String cityName;
    //配送方式（到家配送1，到所配送 2）
    private String packageType;
    //供应商编码
    private String supplierCode;
    //判断是否是产能补贴 返回0否，1是
    private String powerFlag;
    //是否购物卡(0是，1否）
    private String special;
    //商品单项是否选择 0未选中 1选中
    private int isChecked;
    //判断是否可选待确认： 0否 1是(不可选)
    private String isCanntCheck;
    //所属组织
    private String saleOrg;
    //组内校验消息提示
    private String groupCheckMsg;
    //单品中台校验消息
    private String errorDesc;
    //活动类型
    private String orderLevelPromType;
    //活动id
    private String orderLevelPromId;
    //简短描述
    private String shortDesc;
    //确认是否可领取
    private String canTake;
    //能源补贴
    private String isEnergySubsidies;
    //缩略图
    private String goods_thumb;
    //本地定义，true时为选中，false为不选中
    private boolean select;


    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getOrderItemId()
    {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId)
    {
        this.orderItemId = orderItemId;
    }

    public String getCatentryId()
    {
        return catentryId;
    }

    public void setCatentryId(String catentryId)
    {
        this.catentryId = catentryId;
    }

    public String getPartNumber()
    {
        return partNumber;
    }

    public void setPartNumber(String partNumber)
    {
        this.partNumber = partNumber;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    /**
     * Prices are text, so a line total needs parsing: itemPrice "12.50" with quantity 3 gives
     * 12.50 × 3 = 37.50, and a null or non-numeric price makes the parse throw.
     */
    public String getItemPrice()
    {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice)
    {
        this.itemPrice = itemPrice;
    }

    public String getWebPrice()
    {
        return webPrice;
    }

    public void setWebPrice(String webPrice)
    {
        this.webPrice = webPrice;
    }

    /**
     * An int that reads 0 when never set, while the activity count beside it stays text.
     */
    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    /**
     * Per the field note, "1" means home delivery and "2" the other mode; compare against those
     * strings, not ints.
     */
    public String getPackageType()
    {
        return packageType;
    }

    public void setPackageType(String packageType)
    {
        this.packageType = packageType;
    }

    public String getPowerFlag()
    {
        return powerFlag;
    }

    public void setPowerFlag(String powerFlag)
    {
        this.powerFlag = powerFlag;
    }

    /**
     * Reversed from powerFlag: here "0" means yes and "1" means no, so checks must not assume "1"
     * is true for every flag.
     */
    public String getSpecial()
    {
        return special;
    }

    public void setSpecial(String special)
    {
        this.special = special;
    }

    /**
     * Defaults to 0, which by the field note means unchecked; setting it does not touch select.
     */
    public int getIsChecked()
    {
        return isChecked;
    }

    public void setIsChecked(int isChecked)
    {
        this.isChecked = isChecked;
    }

    /**
     * "1" marks an item that cannot be chosen, but nothing here stops setIsChecked(1) on such an
     * item, so callers must test this first.
     */
    public String getIsCanntCheck()
    {
        return isCanntCheck;
    }

    public void setIsCanntCheck(String isCanntCheck)
    {
        this.isCanntCheck = isCanntCheck;
    }

    public String getSaleOrg()
    {
        return saleOrg;
    }

    public void setSaleOrg(String saleOrg)
    {
        this.saleOrg = saleOrg;
    }

    /**
     * actId and orderLevelPromId are both activity ids held in separate fields; nothing here keeps
     * them equal.
     */
    public String getActId()
    {
        return actId;
    }

    public void setActId(String actId)
    {
        this.actId = actId;
    }

    public String getActCount()
    {
        return actCount;
    }

    public void setActCount(String actCount)
    {
        this.actCount = actCount;
    }

    public String getGroupCheckMsg()
    {
        return groupCheckMsg;
    }

    public void setGroupCheckMsg(String groupCheckMsg)
    {
        this.groupCheckMsg = groupCheckMsg;
    }

    public String getErrorDesc()
    {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc)
    {
        this.errorDesc = errorDesc;
    }

    public String getOrderLevelPromId()
    {
        return orderLevelPromId;
    }

    public void setOrderLevelPromId(String orderLevelPromId)
    {
        this.orderLevelPromId = orderLevelPromId;
    }

    public String getOrderLevelPromType()
    {
        return orderLevelPromType;
    }

    public void setOrderLevelPromType(String orderLevelPromType)
    {
        this.orderLevelPromType = orderLevelPromType;
    }

    public String getShortDesc()
    {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc)
    {
        this.shortDesc = shortDesc;
    }

    public String getCanTake()
    {
        return canTake;
    }

    public void setCanTake(String canTake)
    {
        this.canTake = canTake;
    }

    public String getIsEnergySubsidies()
    {
        return isEnergySubsidies;
    }

    public void setIsEnergySubsidies(String isEnergySubsidies)
    {
        this.isEnergySubsidies = isEnergySubsidies;
    }

    public String getSupplierCode()
    {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode)
    {
        this.supplierCode = supplierCode;
    }

    /**
     * Not transient, so this local flag is written out with the item on serialization; it starts
     * false and changes only through setSelect.
     */
    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select = select;
    }

    public String getGoods_thumb()
    {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb)
    {
        this.goods_thumb = goods_thumb;
    }
}
