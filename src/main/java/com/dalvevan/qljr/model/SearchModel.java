/*
 * Fetches the category tree from /category; reading the answer rebuilds categoryArrayList from its
 * data array, and CATEGORY.fromJson parses each entry together with its subcategories.
 */
package com.dalvevan.qljr.model;

import android.content.Context;

import com.dalvevan.qljr.protocol.CATEGORY;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category tree.
 */
public class SearchModel extends BaseModel {
	public ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();

	public SearchModel(Context context) {
		super(context);
	}

	public void searchCategory() {
		post("/category", false);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		// Cleared first, so a repeated request replaces the list instead of appending to it.
		categoryArrayList.clear();
		JSONArray data = jo.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			CATEGORY category = new CATEGORY();
			category.fromJson(data.getJSONObject(i));
			categoryArrayList.add(category);
		}
	}
}
