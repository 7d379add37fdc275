/*
 * Request model for the member's addresses. Each request posts with the session. On a successful
 * answer, read fills either the single address or the list, and the listeners then see the answer.
 * An update answer changes neither field.
 */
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
	public ADDRESS address;

	public AddressModel(Context context) {
		super(context);
	}

	public void getAddressList() {
		post("/address/list", true);
	}

	public void getAddressInfo(String address_id) {
		post("/address/info", true, "address_id", address_id);
	}

	public void updateAddress(String address_id, String consignee, String tel, String address) {
		post("/address/update", true, "address_id", address_id, "consignee", consignee, "tel", tel, "address", address);
	}

	@Override
	protected void read(String url, JSONObject jo) throws JSONException {
		// Paths are matched by suffix because the url handed back is the full server url.
		if (url.endsWith("/address/info")) {
			address = new ADDRESS();
			address.fromJson(jo.optJSONObject("data"));
		} else if (url.endsWith("/address/list")) {
			// The list is rebuilt on each answer, and a missing data array leaves it empty.
			addressList.clear();
			JSONArray data = jo.optJSONArray("data");
			for (int i = 0; data != null && i < data.length(); i++) {
				ADDRESS address = new ADDRESS();
				address.fromJson(data.getJSONObject(i));
				addressList.add(address);
			}
		}
	}
}
