/*
 * Describes one shop's share of the cart: supplier code, shop name, shipping price, shop type, its
 * own list of cart items and a boolean flag. All fields are public and also have accessors, and
 * the class is Serializable with a fixed version id.
 */
package com.dalvevan.qljr.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCarGroupBean implements Serializable
{
    /**
     * Fixed so that instances serialized earlier still load after changes to methods; changing it
     * makes those stored copies fail to deserialize.
     */
    private static final long serialVersionUID = 6253863183691996704L;

    /**
     * Follows the boolean bean pattern is/set, so bean tools see a property named pingtai, not
     * isPingtai.
     */
    public boolean isPingtai()
    {
        return isPingtai;
    }

    public void setPingtai(boolean pingtai)
    {
        isPingtai = pingtai;
    }

    public String supplierCode;
    public String cShopName;
    public String totalShipPrice;
    public String shopType;
    /**
     * Items are Serializable, but the List object stored here must be a serializable
     * implementation as well, such as ArrayList, for the group to serialize.
     */
    public List<ShopCarItemBean> itemList;
    public boolean isPingtai;

    public String getSupplierCode()
    {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode)
    {
        this.supplierCode = supplierCode;
    }

    public String getcShopName()
    {
        return cShopName;
    }

    public void setcShopName(String cShopName)
    {
        this.cShopName = cShopName;
    }

    public String getTotalShipPrice()
    {
        return totalShipPrice;
    }

    public void setTotalShipPrice(String totalShipPrice)
    {
        this.totalShipPrice = totalShipPrice;
    }

    public String getShopType()
    {
        return shopType;
    }

    public void setShopType(String shopType)
    {
        this.shopType = shopType;
    }

    public List<ShopCarItemBean> getItemList()
    {
        return itemList;
    }

    public void setItemList(List<ShopCarItemBean> itemList)
    {
        this.itemList = itemList;
    }
}
