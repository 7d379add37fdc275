/*
 * Looks up a goods id by ISBN. getGoodId sends the ISBN as the "isbn" parameter to the
 * goods-by-ISBN endpoint behind a loading dialog. On a successful status it stores the first
 * entry's goods_id and notifies listeners through OnMessageResponse. A null response or a missing
 * first entry shows a not-found toast instead.
 */
package com.dalvevan.qljr.model;

import android.content.Context;
import android.widget.Toast;

import com.dalvevan.qljr.view.MyProgressDialog;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalController extends BaseModel{

	/**
	 * Empty until a lookup succeeds. A later failed lookup does not reset it, so it keeps the last
	 * id found.
	 */
	public String goods_id = "";
	
	public NormalController(Context context) {
		super(context);
	}
	
	public void getGoodId(String isbn){
		BeeCallback<JSONObject> cb = new  BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					if(jo!=null){
						// A response without a "status" object throws a JSONException, caught below.
						int succeed_status =	jo.getJSONObject("status").optInt("succeed");
						// When succeed is not 1, nothing is shown and listeners are not notified.
						if(succeed_status==1){
							JSONArray data = jo.optJSONArray("data");
							// Only the first data entry is used; an empty or missing array means no
							// goods has this ISBN.
							JSONObject obj = data == null ? null : data.optJSONObject(0);
							if(obj == null){
								Toast.makeText(mContext, "没有找到该商品的信息", 1000).show();
								return;
							}
							goods_id = obj.optString("goods_id");
							NormalController.this.OnMessageResponse(url, jo, status);
						}
					}else{
						Toast.makeText(mContext, "没有找到该商品的信息", 1000).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		};
		cb.url("/api/goodsisbn")
				.type(JSONObject.class)
				.param("isbn", isbn);
		MyProgressDialog dialog=new MyProgressDialog(mContext, "正在加载....");
		aq.progress(dialog.mDialog)
		      .ajax(cb);
	}
}
