/*
 * Serializable data holder: response-level string fields plus a list of item records, each item
 * holding only string fields, its price included.
 */
package com.dalvevan.qljr.bean;

import java.io.Serializable;
import java.util.List;

public class HomeGoodsBean implements Serializable{
 
    public String resCode;
 
    public String sceneId;
 
    public String cityId;
 
    public String parameter;
 
    public List<HomeGoodsItem> skus;
 
    /**
     * HomeGoodsItem is a non-static inner class, so each item keeps a reference to an enclosing
     * HomeGoodsBean, and serializing an item also writes that enclosing bean.
     */
    public class HomeGoodsItem implements Serializable{
        public String sugGoodsId;
        public String sugGoodsCode;
        public String sugGoodsName;
        public String sugGoodsDes;
        public String goodsImg;
        public String vendorId;
        public String price;
        public String promotionType;
        public String promotionId;
        public String promotionInfo;
        public String handwork;
        public String persent;
    }

}
