/*
 * Persistable model with a title and a list of service items read from JSON: fromJson reads
 * "title" and builds one ServiceItemModel for each element of the "item" array.
 */
package com.dalvevan.qljr.model;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceModel  extends Model {
	public String title;
	public ArrayList<ServiceItemModel> item = new ArrayList<ServiceItemModel>();
	
	public void fromJson(JSONObject obj)
			throws JSONException {
		if (obj == null)
			return;
		this.title = obj.optString("title");
		JSONArray serviceList = obj.optJSONArray("item");
		if(serviceList != null)
		{
			for(int i=0;i<serviceList.length();++i)
			{
				JSONObject j = serviceList.getJSONObject(i);
				ServiceItemModel s = new ServiceItemModel();
				s.fromJson(j);
				// Items are appended without clearing, so calling fromJson twice on one instance
				// collects the items of both objects. An element that is not an object throws
				// JSONException.
				item.add(s);
			}
		}
	}
}
