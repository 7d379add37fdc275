/*
 * Holds one delivery address read from JSON. fromJson does nothing for a null object; otherwise it
 * sets every field, so missing text keys become empty strings and a missing default_address
 * becomes 0, which reads as not the default.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address; default_address is 1 for the member's default.
 */
public class ADDRESS {
	public String id;
	public String consignee;
	public String tel;
	public String province_name;
	public String city_name;
	public String district_name;
	public String address;
	public int default_address;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.id = jsonObject.optString("id");
		this.consignee = jsonObject.optString("consignee");
		this.tel = jsonObject.optString("tel");
		this.province_name = jsonObject.optString("province_name");
		this.city_name = jsonObject.optString("city_name");
		this.district_name = jsonObject.optString("district_name");
		this.address = jsonObject.optString("address");
		this.default_address = jsonObject.optInt("default_address");
	}
}
