package com.dalvevan.qljr.model;

import android.content.Context;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.dalvevan.qljr.R;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.protocol.STATUS;
import com.dalvevan.qljr.utils.Contans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the request models: sends requests, handles the common answer cases and hands answers
 * to its listeners.
 */
public class BaseModel implements BusinessResponse {
	protected Context mContext;
	protected AQuery aq;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		businessResponseArrayList.remove(listener);
	}

	/** Hands the answer to every listener. */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}

	/**
	 * Common answer handling: no answer shows the network error, and error 100 (session expired)
	 * forgets the stored session.
	 */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			Toast.makeText(mContext, "网络连接异常,请稍后再试", Toast.LENGTH_SHORT).show();
		} else if (status(jo).error_code == 100) {
			Contans.loginout(mContext);
		}
	}

	protected static STATUS status(JSONObject jo) {
		STATUS s = new STATUS();
		try {
			s.fromJson(jo.optJSONObject("status"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Posts the key/value pairs kv as members of the "json" field to the server path url, with
	 * the member's session when member is true; the answer goes to answer().
	 */
	protected void post(String url, boolean member, Object... kv) {
		JSONObject json = new JSONObject();
		try {
			if (member) {
				json.put("session", SESSION.getInstance().toJson());
			}
			for (int i = 0; i < kv.length; i += 2) {
				json.put((String) kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("json", json.toString());
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					answer(url, jo, status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		cb.url(url).type(JSONObject.class).method(AQuery.METHOD_POST).params(params);
		aq.ajax(cb);
	}

	/**
	 * Default answer handling: callback(), then on success read() and the listeners; a failed
	 * status shows its description (the session tip for error 100).
	 */
	protected void answer(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		callback(url, jo, status);
		if (jo == null) {
			return;
		}
		STATUS s = status(jo);
		if (s.succeed == 1) {
			read(url, jo);
			OnMessageResponse(url, jo, status);
		} else {
			Toast.makeText(mContext, s.error_code == 100 ? mContext.getString(R.string.session_expires_tips)
					: s.error_desc, Toast.LENGTH_SHORT).show();
		}
	}

	/** Reads a successful answer into the model's fields. */
	protected void read(String url, JSONObject jo) throws JSONException {
	}
}
