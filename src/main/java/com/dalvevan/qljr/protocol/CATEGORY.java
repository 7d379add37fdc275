/*
 * Holds one category node and builds its whole subtree from JSON by calling fromJson recursively
 * on each entry of the children array.
 */
package com.dalvevan.qljr.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A category with its subcategories; children is never null.
 */
public class CATEGORY {
	public String id;
	public String name;
	public String icon;
	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.id = jsonObject.optString("id");
		this.name = jsonObject.optString("name");
		this.icon = jsonObject.optString("icon");
		JSONArray subItemArray = jsonObject.optJSONArray("children");
		// A missing children array leaves the list empty; calling fromJson twice on one object
		// appends the children again, because the list is not cleared.
		if (null != subItemArray) {
			for (int i = 0; i < subItemArray.length(); i++) {
				CATEGORY subItem = new CATEGORY();
				subItem.fromJson(subItemArray.getJSONObject(i));
				this.children.add(subItem);
			}
		}
	}
}
