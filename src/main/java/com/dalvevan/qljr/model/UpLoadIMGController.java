/*
 * Uploads a user's head image to the same endpoint in two forms. uploadImage sends the string
 * returned by Encoder.getEnocodeStr for str, and uploadImageFile sends the File itself. Both add
 * user_id, post through the inherited aq behind a progress dialog that cannot be cancelled, and
 * run the base callback first. They notify listeners through OnMessageResponse only when
 * status.succeed is 1. Any other outcome returns quietly after the base callback.
 */
package com.dalvevan.qljr.model;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalvevan.qljr.protocol.IntegralNoti;
import com.dalvevan.qljr.utils.Encoder;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadIMGController  extends BaseModel{
	
	public IntegralNoti integralNoti  = null;
	public UpLoadIMGController(Context context) {
		super(context);
	}

	/**
	 * 上传图片
	 */
	public void uploadImage(String str,String user_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					// The base callback runs for every response, including null ones, before the
					// checks below.
					UpLoadIMGController.this.callback(url, jo, status);
					if (jo == null) {
						return;
					}
					// A response lacking "status" throws a JSONException here, caught below.
					if (jo.getJSONObject("status").optInt("succeed") != 1) {
						return;
					}
					UpLoadIMGController.this.OnMessageResponse(url, jo, status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("image", Encoder.getEnocodeStr(str));
		params.put("user_id",user_id);
		cb.url("/api/newheadimg").type(JSONObject.class).params(params);
		ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在上传....");
		// The dialog cannot be cancelled, so the user cannot dismiss it while the upload runs.
		progressDialog.setCancelable(false);
		aq.progress(progressDialog).ajax(cb);
	}
	/**
	 * 上传图片
	 */
	public void uploadImageFile(File file,String user_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					UpLoadIMGController.this.callback(url, jo, status);
					if (jo == null) {
						return;
					}
					if (jo.getJSONObject("status").optInt("succeed") != 1) {
						return;
					}
					UpLoadIMGController.this.OnMessageResponse(url, jo, status);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		final HashMap<String, Object> params = new HashMap<String, Object>();
		// The File object is handed to the request as it is, not encoded as in uploadImage.
		params.put("image", file);
		params.put("user_id",user_id);
		cb.url("/api/newheadimg").type(JSONObject.class).params(params);
		ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("正在上传....");
		progressDialog.setCancelable(false);
		aq.progress(progressDialog).ajax(cb);
	}
}
