/*
 * Queries the server's points endpoint for an account number and phone number, and keeps the
 * returned entries in integralList. getSearchList builds a request that carries the shared
 * session, turns it into one "json" form parameter and posts it through the inherited aq while a
 * progress dialog shows. When the status succeeds, the list is replaced and listeners are told
 * through OnMessageResponse. Otherwise the server's error description appears as a centred toast.
 */
package com.dalvevan.qljr.model;

import android.content.Context;
import android.view.Gravity;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.protocol.INTEGRAL;
import com.dalvevan.qljr.protocol.SESSION;
import com.dalvevan.qljr.protocol.integralRequest;
import com.dalvevan.qljr.protocol.integralResponse;
import com.dalvevan.qljr.view.MyProgressDialog;
import com.dalvevan.qljr.view.ToastView;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralModel extends BaseModel{
	private Context context;
	public IntegralModel(Context context) {
		super(context);
		this.context = context;
	}
	public INTEGRAL integral;
	/**
	 * Holds the entries from the latest successful response. It is cleared and refilled in place,
	 * so code holding this reference sees each update.
	 */
	public ArrayList<INTEGRAL> integralList = new ArrayList<INTEGRAL>();
	public void getSearchList(String acc,String phone) {
			
			integralRequest request = new integralRequest();
			BeeCallback<JSONObject> cb = new  BeeCallback<JSONObject>(){
				@Override
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					try{
						// The base callback runs before the null check, so it also sees responses
						// where jo is null.
						IntegralModel.this.callback(url,jo,status);
						if(jo != null){
							integralResponse response =new integralResponse();
							response.fromJson(jo);
							if(response.status.succeed == 1){
								// The list is cleared before checking the new data, so an empty
								// result leaves it empty, and listeners are told either way.
								integralList.clear();
								ArrayList<INTEGRAL> integrals= response.data;
								if(integrals != null && integrals.size() > 0){
									integralList.addAll(integrals);
								}
								
								IntegralModel.this.OnMessageResponse(url,jo,status);
							}else{
								// On a failed status the list keeps its earlier contents and
								// listeners are not notified.
								ToastView toast = new ToastView(context,
										response.status.error_desc);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			};
		
			// The session singleton rides along in every request.
			request.session = SESSION.getInstance();
			INTEGRAL integral = new INTEGRAL();
			integral.bianhao = acc;
			integral.phone = phone;
			request.integral= integral;
			Map<String,String> params = new HashMap<String,String>();
			try {
				// The whole request is turned into a single "json" parameter. If that throws, the
				// map stays empty and the request goes out without it.
				params.put("json", request.toJson().toString());
			} catch (JSONException e) {
			}
			cb.url("/api/getjifen")
				.type(JSONObject.class)
				.params(params);
			MyProgressDialog pd = new MyProgressDialog(context,context.getResources().getString(R.string.hold_on));
			// The dialog passed to aq.progress is shown while the request runs.
			aq.progress(pd.mDialog).ajax(cb);
	}
}
