/*
 * Paged review request model. fetch records the page it asks for. read uses that page to decide
 * whether the answer starts a new list or is appended to the held one, and then it updates the
 * paging info.
 */
package com.dalvevan.qljr.model;

import android.content.Context;

import com.dalvevan.qljr.protocol.COMMENT;
import com.dalvevan.qljr.protocol.PAGINATED;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods' reviews of one kind (type 1 good, 2 middling, 3 poor), a page of 10 at a time.
 */
public class CommentModel extends BaseModel {
	public static final int PAGE_SIZE = 10;
	public ArrayList<COMMENT> comment_list = new ArrayList<COMMENT>();
	public PAGINATED paginated = new PAGINATED();
	/**
	 * The page last requested, which read checks when an answer arrives.
	 */
	private int page;

	public CommentModel(Context context) {
		super(context);
	}

	/** The first page. */
	public void getCommentList(String goods_id, String type) {
		fetch(goods_id, type, 1);
	}

	/** The page after the reviews already held. */
	public void getCommentsMore(String goods_id, String type) {
		// Example: with 20 reviews held, this asks for page 20 / 10 + 1 = 3.
		fetch(goods_id, type, comment_list.size() / PAGE_SIZE + 1);
	}

	private void fetch(String goods_id, String type, int page) {
		this.page = page;
		try {
			post("/comments", false, "goods_id", goods_id, "type", type,
					"pagination", new JSONObject().put("page", page).put("count", PAGE_SIZE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		// Page 1 starts the list over, so a refresh does not duplicate reviews.
		if (page == 1) {
			comment_list.clear();
		}
		JSONArray data = jo.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			COMMENT comment = new COMMENT();
			comment.fromJson(data.getJSONObject(i));
			comment_list.add(comment);
		}
		paginated.fromJson(jo.optJSONObject("paginated"));
	}
}
