/*
 * Paged search model. fetch records the requested page and posts the filter with a page size of
 * PAGE_SIZE goods. read clears the held goods for page 1 and appends for later pages, and then it
 * updates the paging info.
 */
package com.dalvevan.qljr.model;

import android.content.Context;

import com.dalvevan.qljr.protocol.FILTER;
import com.dalvevan.qljr.protocol.PAGINATED;
import com.dalvevan.qljr.protocol.SIMPLEGOODS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of a search filter, a page of 10 at a time.
 */
public class GoodsListModel extends BaseModel {
	public static final int PAGE_SIZE = 10;
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
	public PAGINATED paginated = new PAGINATED();
	private int page;

	public GoodsListModel(Context context) {
		super(context);
	}

	/** The first page. */
	public void fetchPreSearch(FILTER filter) {
		fetch(filter, 1);
	}

	/** The page after the goods already held. */
	public void fetchPreSearchMore(FILTER filter) {
		// Example: with 30 goods held, the next request is for page 30 / 10 + 1 = 4.
		fetch(filter, simplegoodsList.size() / PAGE_SIZE + 1);
	}

	private void fetch(FILTER filter, int page) {
		this.page = page;
		try {
			// The filter is sent in its JSON form under "filter", beside the pagination object.
			post("/search", false, "filter", filter.toJson(),
					"pagination", new JSONObject().put("page", page).put("count", PAGE_SIZE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		if (page == 1) {
			simplegoodsList.clear();
		}
		JSONArray data = jo.optJSONArray("data");
		// A missing data array adds no goods, but the paging info is still read.
		for (int i = 0; data != null && i < data.length(); i++) {
			SIMPLEGOODS goods = new SIMPLEGOODS();
			goods.fromJson(data.getJSONObject(i));
			simplegoodsList.add(goods);
		}
		paginated.fromJson(jo.optJSONObject("paginated"));
	}
}
