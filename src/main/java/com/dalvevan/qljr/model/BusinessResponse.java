package com.dalvevan.qljr.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of a model: gets the full request url (match it with endsWith) and the answer.
 */
public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
