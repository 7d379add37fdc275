package com.dalvevan.qljr.model;

import android.content.Context;

import com.dalvevan.qljr.protocol.ADDRESS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's delivery addresses.
 */
public class AddressModel extends BaseModel {
	public ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();

	public AddressModel(Context context) {
		super(context);
	}

	public void getAddressList() {
		post("/address/list", true);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		addressList.clear();
		JSONArray data = jo.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			ADDRESS address = new ADDRESS();
			address.fromJson(data.getJSONObject(i));
			addressList.add(address);
		}
	}
}
