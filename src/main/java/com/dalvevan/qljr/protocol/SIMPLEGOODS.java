/*
 * Holds one goods row of a list answer. fromJson reads the text fields with optString, so missing
 * keys become empty strings, and it fills the img created up front in place.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods row of a search result.
 */
public class SIMPLEGOODS {
	public String goods_id;
	public String name;
	public String shop_price;
	public PHOTO img = new PHOTO();
	public String goods_brief;
	/**
	 * Kept as text, so the count must be parsed before any arithmetic.
	 */
	public String commentCount;
	public String supplierName;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.goods_id = jsonObject.optString("goods_id");
		this.name = jsonObject.optString("name");
		this.shop_price = jsonObject.optString("shop_price");
		this.img.fromJson(jsonObject.optJSONObject("img"));
		this.goods_brief = jsonObject.optString("goods_brief");
		this.commentCount = jsonObject.optString("commentCount");
		this.supplierName = jsonObject.optString("supplierName");
	}
}
