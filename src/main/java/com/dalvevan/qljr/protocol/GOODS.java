/*
 * Maps a goods both to a JSON answer and to a row of the ActiveAndroid table GOODS, storing each
 * field in the column named on it.
 */
package com.dalvevan.qljr.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A browsing-history row: a goods seen, with the time it was seen.
 */
@Table(name = "GOODS")
public class GOODS extends Model {
	@Column(name = "GOODS_id")
	public String id;
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "goods_brief")
	public String goods_brief;
	@Column(name = "shop_price")
	public String shop_price;
	@Column(name = "img")
	public PHOTO img = new PHOTO();
	/**
	 * fromJson never sets time, so it keeps whatever was set before, or 0.
	 */
	@Column(name = "time")
	public long time;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		// The JSON key is id while the column is GOODS_id.
		this.id = jsonObject.optString("id");
		this.goods_name = jsonObject.optString("goods_name");
		this.goods_brief = jsonObject.optString("goods_brief");
		this.shop_price = jsonObject.optString("shop_price");
		this.img.fromJson(jsonObject.optJSONObject("img"));
	}
}
