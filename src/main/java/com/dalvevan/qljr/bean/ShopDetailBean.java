/*
 * Describes one shop: identity and domain, shop and company names, type, area, catalog, coupon
 * type, details text, logo, scores, sales and collection counts, supplier data and a list of brand
 * names. Every value but the brand list is text, including scores and counts. The class is
 * Serializable but declares no version id, so the JVM derives one from the class shape. Adding or
 * removing fields or methods changes that id, and copies serialized before then fail to load.
 */
package com.dalvevan.qljr.bean;

import java.io.Serializable;
import java.util.List;

public class ShopDetailBean implements Serializable
{
    /**
     * All scalar fields start as null and stay so until their setter runs; no accessor fills in a
     * default.
     */
    private String catalog;
    private String collectionNum;
    private String companyName;
    private String couponType;
    private String gDetails;
    private String logisticsScore;
    private String logoUrl;
    private String productScore;
    private String salesNum;
    private String serviceScore;
    private String shopArea;
    private String shopDomain;
    private String shopId;
    private String shopName;
    private String shopType;
    private String supplyId;
    private String supplySatisfyStar;
    private List<String> brandname;

    public String getCatalog()
    {
        return catalog;
    }

    public void setCatalog(String catalog)
    {
        this.catalog = catalog;
    }

    public String getCollectionNum()
    {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum)
    {
        this.collectionNum = collectionNum;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public String getCouponType()
    {
        return couponType;
    }

    public void setCouponType(String couponType)
    {
        this.couponType = couponType;
    }

    public String getgDetails()
    {
        return gDetails;
    }

    public void setgDetails(String gDetails)
    {
        this.gDetails = gDetails;
    }

    public String getLogisticsScore()
    {
        return logisticsScore;
    }

    public void setLogisticsScore(String logisticsScore)
    {
        this.logisticsScore = logisticsScore;
    }

    public String getLogoUrl()
    {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    /**
     * Scores are text, so sorting them as strings misorders values: "10" comes before "4.5"
     * because '1' sorts before '4'; parse before comparing.
     */
    public String getProductScore()
    {
        return productScore;
    }

    public void setProductScore(String productScore)
    {
        this.productScore = productScore;
    }

    /**
     * Counts are text as well; summing or ranking them needs parsing, which fails on null or
     * non-numeric input.
     */
    public String getSalesNum()
    {
        return salesNum;
    }

    public void setSalesNum(String salesNum)
    {
        this.salesNum = salesNum;
    }

    public String getServiceScore()
    {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore)
    {
        this.serviceScore = serviceScore;
    }

    public String getShopArea()
    {
        return shopArea;
    }

    public void setShopArea(String shopArea)
    {
        this.shopArea = shopArea;
    }

    public String getShopDomain()
    {
        return shopDomain;
    }

    public void setShopDomain(String shopDomain)
    {
        this.shopDomain = shopDomain;
    }

    public String getShopId()
    {
        return shopId;
    }

    public void setShopId(String shopId)
    {
        this.shopId = shopId;
    }

    /**
     * shopName and companyName are separate fields; nothing here falls back from one to the other
     * when one is missing.
     */
    public String getShopName()
    {
        return shopName;
    }

    public void setShopName(String shopName)
    {
        this.shopName = shopName;
    }

    public String getShopType()
    {
        return shopType;
    }

    public void setShopType(String shopType)
    {
        this.shopType = shopType;
    }

    public String getSupplyId()
    {
        return supplyId;
    }

    public void setSupplyId(String supplyId)
    {
        this.supplyId = supplyId;
    }

    public String getSupplySatisfyStar()
    {
        return supplySatisfyStar;
    }

    public void setSupplySatisfyStar(String supplySatisfyStar)
    {
        this.supplySatisfyStar = supplySatisfyStar;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers must check for null
     * before iterating and know that edits reach this bean.
     */
    public List<String> getBrandname()
    {
        return brandname;
    }

    public void setBrandname(List<String> brandname)
    {
        this.brandname = brandname;
    }
}
